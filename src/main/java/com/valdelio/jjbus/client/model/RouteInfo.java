package com.valdelio.jjbus.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * The route's header in RouteInfoModel.
 */
public class RouteInfo {
    @SerializedName("BRT_ID")
    private String brtId;
    @SerializedName("BRT_CLASS")
    private String brtClass;
    @SerializedName("BRT_STDID")
    private String brtStdId;
    @SerializedName("BRT_SNAME")
    private String brtSname;
    @SerializedName("BRT_ENAME")
    private String brtEname;

    public String getBrtId() {
        return brtId;
    }

    public void setBrtId(String brtId) {
        this.brtId = brtId;
    }

    public String getBrtClass() {
        return brtClass;
    }

    public void setBrtClass(String brtClass) {
        this.brtClass = brtClass;
    }

    public String getBrtStdId() {
        return brtStdId;
    }

    public void setBrtStdId(String brtStdId) {
        this.brtStdId = brtStdId;
    }

    public String getBrtSname() {
        return brtSname;
    }

    public void setBrtSname(String brtSname) {
        this.brtSname = brtSname;
    }

    public String getBrtEname() {
        return brtEname;
    }

    public void setBrtEname(String brtEname) {
        this.brtEname = brtEname;
    }
}
