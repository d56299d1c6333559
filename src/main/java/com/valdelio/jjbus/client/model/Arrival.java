/*
 * Holds one arrival entry that Gson fills from JSON. Each field is bound to the upper-case key in
 * its SerializedName annotation, so renaming a field does not break parsing. Keys with no field
 * here are ignored, and missing keys leave fields null.
 */
package com.valdelio.jjbus.client.model;

import com.google.gson.annotations.SerializedName;

public class Arrival {
    /**
     * Kept as received strings; this class does no parsing or checking of their values.
     */
    @SerializedName("BID_NO")
    private String bidNo;
    @SerializedName("BUS_LOW")
    private String busLow;
    /**
     * Boxed Integer rather than int, so a missing R_STOP or R_TIME stays null. Unboxing such a
     * value into an int throws NullPointerException.
     */
    @SerializedName("R_STOP")
    private Integer remainStop;
    @SerializedName("R_TIME")
    private Integer remainTime;
    /**
     * Field names differ from their keys here: VIA_STOPNAME is currentStopName, BRT_VIANAME is
     * direction, and BRT_STDID below is brtStdId.
     */
    @SerializedName("VIA_STOPNAME")
    private String currentStopName;
    @SerializedName("BRT_VIANAME")
    private String direction;
    /**
     * BRT_ID, BRT_CLASS and BRT_STDID use the same keys as in RouteTimeResult, so the two types
     * can be matched on these values.
     */
    @SerializedName("BRT_ID")
    private String brtId;
    @SerializedName("BRT_CLASS")
    private String brtClass;
    @SerializedName("BRT_DIRECTION")
    private String brtDirection;
    @SerializedName("BRT_STDID")
    private String brtStdId;

    public String getBrtStdId() {
        return brtStdId;
    }

    public void setBrtStdId(String brtStdId) {
        this.brtStdId = brtStdId;
    }

    public String getBidNo() {
        return bidNo;
    }

    public void setBidNo(String bidNo) {
        this.bidNo = bidNo;
    }

    public String getBusLow() {
        return busLow;
    }

    public void setBusLow(String busLow) {
        this.busLow = busLow;
    }

    public Integer getRemainStop() {
        return remainStop;
    }

    public void setRemainStop(Integer remainStop) {
        this.remainStop = remainStop;
    }

    public Integer getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(Integer remainTime) {
        this.remainTime = remainTime;
    }

    public String getCurrentStopName() {
        return currentStopName;
    }

    public void setCurrentStopName(String currentStopName) {
        this.currentStopName = currentStopName;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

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

    public String getBrtDirection() {
        return brtDirection;
    }

    public void setBrtDirection(String brtDirection) {
        this.brtDirection = brtDirection;
    }
}
