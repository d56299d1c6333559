/*
 * Copies a bundled asset database into a folder on disk, replacing any existing copy. The folder
 * path and file name are joined directly, which fits the trailing slash AppUtil.getDbPath returns.
 * Errors are logged under the busComp tag rather than thrown to the caller.
 */
package com.valdelio.buscomponent.util;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * Favorites DB 복사
     * @param assetManager
     * @param DB_PATH
     * @param assetDbName
     */
    public static void InitFavoriteDB(AssetManager assetManager, String DB_PATH, String assetDbName){
        int i = 0;
        OutputStream os = null;
        BufferedOutputStream bos = null;
        // Fixed at one source stream, so the arrays and loops below run once.
        final int INPUT = 1;

        InputStream []is = new InputStream[INPUT];
        BufferedInputStream []bis = new BufferedInputStream[INPUT];

        try{
            File dir = new File(DB_PATH);
            if (!dir.exists()) {	//No folder
                // mkdir creates only the last folder, so its parent must already exist.
                dir.mkdir();		//folder create
            }

            File file = new File( DB_PATH + assetDbName);
            if(file.exists()){
                // An existing file is deleted and recreated empty before the asset is written into
                // it.
                file.delete();
                file.createNewFile();
            }

            for(i = 0; i < INPUT; i++ ){
                is[i] = assetManager.open(assetDbName);
                bis[i] = new BufferedInputStream(is[i]);
            }
            os = new FileOutputStream(file);
            bos = new BufferedOutputStream(os);
            int len=0;
            byte []b = new byte[1024];
            for(i = 0; i< INPUT; i++){
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                while( ( len = bis[i].read(b,0,1024) ) !=-1 ){
                    bos.write(b, 0, len);
                }
                bos.flush();
            }
        } catch (Exception e){
            Log.e("busComp", e.getMessage());
        } finally{
            // Each close has its own try, so one failure does not stop the remaining streams from
            // closing.
            for(i = 0; i< INPUT; i++){
                try {
                    if( is[i] != null ) is[i].close();
                } catch (Exception e) { }
                try {
                    if( bis[i] != null ) bis[i].close();
                } catch (Exception e) { }
            }
            try {
            if( os != null ) os.close();
            } catch (Exception e) { }
            try {
            if( bos != null ) bos.close();
            } catch (Exception e) { }
        }
    }
}
