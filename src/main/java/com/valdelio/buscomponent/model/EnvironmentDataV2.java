/*
 * Mutable holder for the environment reply: the bus DB version and download url, the newest app
 * version code and name, and the full raw key-value map.
 */
package com.valdelio.buscomponent.model;

import java.util.Map;

/**
 * 앱 환경정보: 버스 DB 버전/다운로드 주소, 최신 앱 버전과 원본 환경값 map.
 */
public class EnvironmentDataV2 {

    private int dbVer;

    private String dbDownloadUrl;

    /**
     * A long, so it can hold version codes beyond the int range.
     */
    private long appVerCode;

    private String appVerName;

    /**
     * Values are typed as Object, so callers must cast each entry to the type they expect. A
     * missing key gives null from Map.get.
     */
    private Map<String, Object> envData;

    public int getDbVer() {
        return dbVer;
    }

    public void setDbVer(int dbVer) {
        this.dbVer = dbVer;
    }

    public String getDbDownloadUrl() {
        return dbDownloadUrl;
    }

    public void setDbDownloadUrl(String dbDownloadUrl) {
        this.dbDownloadUrl = dbDownloadUrl;
    }

    public long getAppVerCode() {
        return appVerCode;
    }

    public void setAppVerCode(long appVerCode) {
        this.appVerCode = appVerCode;
    }

    public void setAppVerName(String appVerName) {
        this.appVerName = appVerName;
    }

    public Map<String, Object> getEnvData() {
        return envData;
    }

    public void setEnvData(Map<String, Object> envData) {
        this.envData = envData;
    }
}
