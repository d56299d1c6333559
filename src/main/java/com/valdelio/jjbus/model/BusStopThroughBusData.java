/*
 * Mutable holder for a line that passes through a stop, the type handed to
 * AlarmClickListener.onAlarmClickThoughBusLine. It has no logic beyond its accessors.
 */
package com.valdelio.jjbus.model;

public class BusStopThroughBusData {
    /**
     * This brtStdId is an int, while the brtStdid fields elsewhere in this package are strings. It
     * therefore starts at 0 and must be converted to text before it can match a
     * BusArrivalInfoMapData key.
     */
    private int brtStdId;
    private String brtId;
    private String brtClass;
    private String brtDirection;
    private String brtSname;
    private String brtEname;

    public int getBrtStdId() { return brtStdId; }
    public void setBrtStdId(int brtStdId) { this.brtStdId = brtStdId; }

    public String getBrtId() { return brtId; }
    public void setBrtId(String brtId) { this.brtId = brtId; }

    public String getBrtClass() { return brtClass; }
    public void setBrtClass(String brtClass) { this.brtClass = brtClass; }

    public String getBrtDirection() { return brtDirection; }
    public void setBrtDirection(String brtDirection) { this.brtDirection = brtDirection; }

    public String getBrtSname() { return brtSname; }
    public void setBrtSname(String brtSname) { this.brtSname = brtSname; }

    public String getBrtEname() { return brtEname; }
    public void setBrtEname(String brtEname) { this.brtEname = brtEname; }
}
