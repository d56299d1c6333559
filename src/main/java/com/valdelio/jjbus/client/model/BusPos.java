/*
 * Holds one bus position that Gson reads from JSON, with each field bound to its SerializedName
 * key. Numeric fields are primitives, so a missing key yields 0 or 0.0 rather than null.
 */
package com.valdelio.jjbus.client.model;

import com.google.gson.annotations.SerializedName;

public class BusPos {
    /**
     * Because speed is an int, an absent SPEED reads as 0 and cannot be told apart from a real
     * zero.
     */
    @SerializedName("SPEED")
    private int speed;
    @SerializedName("LOW_FLAG")
    private String lowFlag;
    @SerializedName("COMPANY_NAME")
    private String companyName;
    @SerializedName("PLATE_NO")
    private String plateNo;
    @SerializedName("CURRENT_NODE_ORD")
    private int currentNodeOrd;
    @SerializedName("LATEST_STOP_ORD")
    private int latestStopOrd;
    @SerializedName("TELNO")
    private String telNo;
    /**
     * An absent LNG or LAT leaves 0.0, so callers plotting positions should not take 0.0 as a real
     * coordinate without checking.
     */
    @SerializedName("LNG")
    private double lng;
    @SerializedName("LAT")
    private double lat;

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public String getLowFlag() {
        return lowFlag;
    }

    public void setLowFlag(String lowFlag) {
        this.lowFlag = lowFlag;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public int getCurrentNodeOrd() {
        return currentNodeOrd;
    }

    public void setCurrentNodeOrd(int currentNodeOrd) {
        this.currentNodeOrd = currentNodeOrd;
    }

    public int getLatestStopOrd() {
        return latestStopOrd;
    }

    public void setLatestStopOrd(int latestStopOrd) {
        this.latestStopOrd = latestStopOrd;
    }

    public String getTelNo() {
        return telNo;
    }

    public void setTelNo(String telNo) {
        this.telNo = telNo;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}
