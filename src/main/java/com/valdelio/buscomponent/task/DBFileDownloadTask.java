/*
 * Downloads a database file from a URL into a temporary file in the given folder, showing the
 * progress in kilobytes. On the UI thread, onPostExecute compares the byte count read with the
 * server's declared content length. On a match it renames the temp file over the database file and
 * records the new version in VersionDB. On a mismatch it deletes the temp file and turns the
 * result into an error before passing it to BaseTask.
 */
package com.valdelio.buscomponent.task;

import android.content.Context;

import com.valdelio.buscomponent.database.VersionDB;
import com.valdelio.buscomponent.util.Convert;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DBFileDownloadTask extends BaseTask<Long> {
    private final String mDownloadTempFileName = "update.splite";

    /**
     * Paths are joined by plain concatenation, so the folder path must end with a separator.
     */
    private String mDbFolderPath;
    private String mDbFileName;
    private long mDbVersion;
    private String mDbDownloadUrl;
    private long mDownladFileTotalSize = 0;

    public DBFileDownloadTask(Context context, String folderPath, String fileName, long version, String url, String messageStr, OnTaskListener taskListener) {
        super(context, TaskDialogType.Progress, messageStr, taskListener);

        this.mDbFolderPath = folderPath;
        this.mDbFileName = fileName;
        this.mDbVersion = version;
        this.mDbDownloadUrl = url;
    }

    @Override
    protected AsyncTaskResult<Long> doWork(Object... objParam) throws Exception {
        int count;
        Long total = 0L;

        URL url = new URL(this.mDbDownloadUrl);
        URLConnection conection = url.openConnection();
        conection.connect();

        //다운로드할 파일 길이
        mDownladFileTotalSize = conection.getContentLength();
        // The bar's range is in kilobytes, matching the published progress; for example 3,500,000
        // bytes gives a maximum of 3417.
        setMax((int) (mDownladFileTotalSize / 1024));

        // input stream to read file - with 8k buffer; output stream to write file. Both are closed
        // when the block ends, also when a read or write throws.
        try (InputStream input = new BufferedInputStream(url.openStream());
             OutputStream output = new FileOutputStream(this.mDbFolderPath + mDownloadTempFileName)) {

            byte data[] = new byte[1024];

            long downloadBytes = 0;

            while ((count = input.read(data)) != -1) {
                downloadBytes += count;
                total += count;
                // Progress is published after every read, so with the 1024-byte buffer a 3 MB file
                // sends about three thousand updates.
                publishProgress((int) (downloadBytes / 1024));
                output.write(data, 0, count);
            }

            // flushing output
            output.flush();
        }

        Thread.sleep(1000);

        return new AsyncTaskResult<Long>(total);
    }

    @Override
    protected void onPostExecute(AsyncTaskResult<Long> result) {

        if (result.getResult() != null) {
            long length = result.getResult();

            // A server that reports no length gives -1, which never equals the count, so such
            // downloads are always treated as failed.
            if (this.mDownladFileTotalSize == length) {
                File file = new File(this.mDbFolderPath + this.mDbFileName);
                File tempFile = new File(this.mDbFolderPath + mDownloadTempFileName);
                tempFile.renameTo(file);
                VersionDB versionDB = new VersionDB(Context.MODE_PRIVATE, mContext);
                versionDB.update_dbVersion(Convert.toString(this.mDbVersion));
            } else {
                File file = new File(this.mDbFolderPath + mDownloadTempFileName);

                //실패시 지워 준다.
                if (file.exists()) {
                    file.delete();
                }

                // Replacing the result routes the failure to onTaskError through BaseTask. If
                // doWork threw, the result is already an error and this block is skipped.
                result = new AsyncTaskResult<Long>(new Exception("download fail"));
            }
        }

        super.onPostExecute(result);
    }
}
