/*
 * Holds one route timetable record that Gson fills from JSON. Every field is a String bound to its
 * SerializedName key, so numbers and lists arrive unparsed, and any missing key leaves its field
 * null.
 */
package com.valdelio.jjbus.client.model;

import com.google.gson.annotations.SerializedName;

public class RouteTimeResult {
    @SerializedName("BRT_ENAME")
    private String brtEname;
    @SerializedName("BRT_SNAME")
    private String brtSname;
    /**
     * The whole COURSE_STIMELIST value is kept as one string. No splitting happens here, so any
     * format handling falls to callers.
     */
    @SerializedName("COURSE_STIMELIST")
    private String courseStimeList;
    @SerializedName("BRT_DNUM")
    private String brtDnum;
    /**
     * BRT_STDID, BRT_ID and BRT_CLASS are the same keys Arrival reads, so both types can be
     * matched on these values.
     */
    @SerializedName("BRT_STDID")
    private String brtStdId;
    @SerializedName("BRT_NO")
    private String brtNo;
    @SerializedName("BRT_ID")
    private String brtId;
    @SerializedName("BRT_CLASS")
    private String brtClass;
    @SerializedName("BRT_TEXT")
    private String brtText;
    /**
     * BRT_LENGTH is kept as text too, so numeric use needs parsing that copes with null or
     * malformed values.
     */
    @SerializedName("BRT_LENGTH")
    private String brtLength;
    /**
     * HOLI_NLIST binds to holiNoList and SAT_NLIST to satNoList through the annotations, so these
     * fields can be renamed without breaking parsing.
     */
    @SerializedName("HOLI_NLIST")
    private String holiNoList;
    @SerializedName("SAT_NLIST")
    private String satNoList;

    public String getSatNoList() {
        return satNoList;
    }

    public void setSatNoList(String satNoList) {
        this.satNoList = satNoList;
    }

    public String getHoliNoList() {
        return holiNoList;
    }

    public void setHoliNoList(String holiNoList) {
        this.holiNoList = holiNoList;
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

    public String getCourseStimeList() {
        return courseStimeList;
    }

    public void setCourseStimeList(String courseStimeList) {
        this.courseStimeList = courseStimeList;
    }

    public String getBrtDnum() {
        return brtDnum;
    }

    public void setBrtDnum(String brtDnum) {
        this.brtDnum = brtDnum;
    }

    public String getBrtStdId() {
        return brtStdId;
    }

    public void setBrtStdId(String brtStdId) {
        this.brtStdId = brtStdId;
    }

    public String getBrtNo() {
        return brtNo;
    }

    public void setBrtNo(String brtNo) {
        this.brtNo = brtNo;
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

    public String getBrtText() {
        return brtText;
    }

    public void setBrtText(String brtText) {
        this.brtText = brtText;
    }

    public String getBrtLength() {
        return brtLength;
    }

    public void setBrtLength(String brtLength) {
        this.brtLength = brtLength;
    }
}
