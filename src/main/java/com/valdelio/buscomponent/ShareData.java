/*
 * Holds one process-wide ShareData, created lazily under a lock in getInstance, which carries an
 * ADID string.
 */
package com.valdelio.buscomponent;

public class ShareData {
    private static ShareData mInstance = null;
    private ShareData(){}

    public static synchronized ShareData getInstance(){
        if(null == mInstance){
            mInstance = new ShareData();
        }
        return mInstance;
    }

    /**
     * Null until setADID is first called.
     */
    private String ADID = null;

    public String getADID(){
        return ADID;
    }
    public void setADID(String adid){
        ADID = adid;
    }
}
