/*
 * Binds the route header's upper-case BRT_ keys to private fields through @SerializedName.
 */
package com.valdelio.jjbus.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * The route's header in RouteInfoModel. Nothing reads it; Gson fills it from the route info.
 */
public class RouteInfo {
    /**
     * The Java field names can change freely; only the SerializedName values must match the keys.
     */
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
}
