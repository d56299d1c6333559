/*
 * Mutable holder for one stop on a route: the stop's identifiers and names, a bus number, a low
 * flag, and the list of BusArrivalInfoData expected there. It derives nothing. The low flag is
 * stored directly here, whereas BusArrivalInfoData computes its own isLow from busType.
 */
package com.valdelio.jjbus.model;

import java.util.List;

public class BusRouteData {
    private String brtStdId;
    private String brtClass;
    private String stopId;
    private String stopStdId;
    private String stopName;
    private String stopDirectionName;
    private String busNo;
    /**
     * Defaults to false and is read through isLow and written through setLow.
     */
    private boolean isLow;
    /**
     * Holds whatever list reference the caller passes in. It stays null until set, and changes
     * made through the getter reach that same list.
     */
    private List<BusArrivalInfoData> arrivalTime;

    public List<BusArrivalInfoData> getArrivalTime() { return arrivalTime; }
    public void setArrivalTime(List<BusArrivalInfoData> arrivalTime) { this.arrivalTime = arrivalTime; }

    public String getBrtStdId() { return brtStdId; }
    public void setBrtStdId(String brtStdId) { this.brtStdId = brtStdId; }

    public String getBrtClass() { return brtClass; }
    public void setBrtClass(String brtClass) { this.brtClass = brtClass; }

    public String getStopId() { return stopId; }
    public void setStopId(String stopId) { this.stopId = stopId; }

    public String getStopStdId() { return stopStdId; }
    public void setStopStdId(String stopStdId) { this.stopStdId = stopStdId; }

    public String getStopName() { return stopName; }
    public void setStopName(String stopName) { this.stopName = stopName; }

    public String getStopDirectionName() { return stopDirectionName; }
    public void setStopDirectionName(String stopDirectionName) { this.stopDirectionName = stopDirectionName; }

    public String getBusNo() { return busNo; }
    public void setBusNo(String busNo) { this.busNo = busNo; }

    public boolean isLow() { return isLow; }
    public void setLow(boolean low) { isLow = low; }
}
