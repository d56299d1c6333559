/*
 * Mutable record describing one bus line, with every field held as a String that starts null until
 * set. The class does no parsing, validation or derivation, so any field a caller leaves unset
 * reads back as null. Values that look numeric or like times stay as raw text, and callers must
 * convert them themselves.
 */
package com.valdelio.jjbus.model;

public class BusLineInfoData {
    /**
     * brtId, brtClass and brtStdid use the same names as fields in the arrival and route classes
     * of this package. Here they are strings, whereas BusStopThroughBusData holds its brtStdId as
     * an int.
     */
    private String brtId;
    private String brtClass;
    private String brtDirection;
    private String brtSubid;
    private String brtStdid;
    private String brtSname;
    private String brtEname;
    private String brtBusNum;
    /**
     * The first and last times are raw text, and no format is enforced or checked here.
     */
    private String brtFirstTime;
    private String brtLastTime;
    private String brtNeedTime;
    /**
     * The accessor names repeat this unusual capitalisation exactly (getBrtMininTerval,
     * getBrtMaxinTerval), so any caller must use those spellings.
     */
    private String brtMininTerval;
    private String brtMaxinTerval;
    /**
     * Held as text rather than a boolean, so callers compare the string value themselves.
     */
    private String brtIlregintervalYn;
    private String brtLength;
    private String brtDnum;
    private String brtNum;
    private String brtText;
    private String satNlist;
    private String holiNlist;
    /**
     * The accessors for tCount and bCount keep the lowercase letter after get and set (gettCount,
     * getbCount) instead of capitalising it. Code that calls them, or finds properties by accessor
     * name, must use exactly those names.
     */
    private String tCount;
    private String bCount;

    public String getBrtId() { return brtId; }
    public void setBrtId(String brtId) { this.brtId = brtId; }

    public String getBrtClass() { return brtClass; }
    public void setBrtClass(String brtClass) { this.brtClass = brtClass; }

    public String getBrtDirection() { return brtDirection; }
    public void setBrtDirection(String brtDirection) { this.brtDirection = brtDirection; }

    public String getBrtSubid() { return brtSubid; }
    public void setBrtSubid(String brtSubid) { this.brtSubid = brtSubid; }

    public String getBrtStdid() { return brtStdid; }
    public void setBrtStdid(String brtStdid) { this.brtStdid = brtStdid; }

    public String getBrtSname() { return brtSname; }
    public void setBrtSname(String brtSname) { this.brtSname = brtSname; }

    public String getBrtEname() { return brtEname; }
    public void setBrtEname(String brtEname) { this.brtEname = brtEname; }

    public String getBrtBusNum() { return brtBusNum; }
    public void setBrtBusNum(String brtBusNum) { this.brtBusNum = brtBusNum; }

    public String getBrtFirstTime() { return brtFirstTime; }
    public void setBrtFirstTime(String brtFirstTime) { this.brtFirstTime = brtFirstTime; }

    public String getBrtLastTime() { return brtLastTime; }
    public void setBrtLastTime(String brtLastTime) { this.brtLastTime = brtLastTime; }

    public String getBrtNeedTime() { return brtNeedTime; }
    public void setBrtNeedTime(String brtNeedTime) { this.brtNeedTime = brtNeedTime; }

    public String getBrtMininTerval() { return brtMininTerval; }
    public void setBrtMininTerval(String brtMininTerval) { this.brtMininTerval = brtMininTerval; }

    public String getBrtMaxinTerval() { return brtMaxinTerval; }
    public void setBrtMaxinTerval(String brtMaxinTerval) { this.brtMaxinTerval = brtMaxinTerval; }

    public String getBrtIlregintervalYn() { return brtIlregintervalYn; }
    public void setBrtIlregintervalYn(String brtIlregintervalYn) { this.brtIlregintervalYn = brtIlregintervalYn; }

    public String getBrtLength() { return brtLength; }
    public void setBrtLength(String brtLength) { this.brtLength = brtLength; }

    public String getBrtDnum() { return brtDnum; }
    public void setBrtDnum(String brtDnum) { this.brtDnum = brtDnum; }

    public String getBrtNum() { return brtNum; }
    public void setBrtNum(String brtNum) { this.brtNum = brtNum; }

    public String getBrtText() { return brtText; }
    public void setBrtText(String brtText) { this.brtText = brtText; }

    public String getSatNlist() { return satNlist; }
    public void setSatNlist(String satNlist) { this.satNlist = satNlist; }

    public String getHoliNlist() { return holiNlist; }
    public void setHoliNlist(String holiNlist) { this.holiNlist = holiNlist; }

    public String gettCount() { return tCount; }
    public void settCount(String tCount) { this.tCount = tCount; }

    public String getbCount() { return bCount; }
    public void setbCount(String bCount) { this.bCount = bCount; }
}
