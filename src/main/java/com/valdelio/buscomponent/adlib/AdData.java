/*
 * Keeps one ad network key string per field in a single shared instance, which callers fill
 * through the setters and read back later.
 */
package com.valdelio.buscomponent.adlib;

public class AdData {
    private static AdData mInstance;

    /**
     * Each key stays null until its setter runs.
     */
    private String adlibKey=null;
    private String adfitKey=null;
    private String adpostKey=null;
    private String admobKey=null;
    private String tadKey=null;
    private String facebookKey=null;
    /**
     * Synchronized so that concurrent first calls share one instance instead of each creating its
     * own.
     */
    public static synchronized AdData getInstance() {
        if(mInstance == null) {
            mInstance = new AdData();
        }
        return  mInstance;
    }

    /**
     * Never creates an instance, so it returns null before getInstance or setmInstance has run.
     */
    public static AdData getmInstance() {
        return mInstance;
    }

    /**
     * Replaces the shared instance for all later callers; passing null makes the next getInstance
     * build a new one with every key null.
     */
    public static void setmInstance(AdData mInstance) {
        AdData.mInstance = mInstance;
    }

    public String getAdlibKey() {
        return adlibKey;
    }

    public void setAdlibKey(String adlibKey) {
        this.adlibKey = adlibKey;
    }

    public String getAdfitKey() {
        return adfitKey;
    }

    public void setAdfitKey(String adfitKey) {
        this.adfitKey = adfitKey;
    }

    public String getAdpostKey() {
        return adpostKey;
    }

    public void setAdpostKey(String adpostKey) {
        this.adpostKey = adpostKey;
    }

    public String getAdmobKey() {
        return admobKey;
    }

    public void setAdmobKey(String admobKey) {
        this.admobKey = admobKey;
    }

    public String getTadKey() {
        return tadKey;
    }

    public void setTadKey(String tadKey) {
        this.tadKey = tadKey;
    }

    public String getFacebookKey() {
        return facebookKey;
    }

    public void setFacebookKey(String facebookKey) {
        this.facebookKey = facebookKey;
    }
}
