/*
 * Light list row for the line search. It carries only the shown fields, not the full busLine row.
 */
package com.valdelio.jjbus.model;

/**
 * One row of the line search list: the route std id (no), the number shown, its type (1 본선,
 * 2 분선) and its two end stops.
 */
public class BusLineSearchData {
    private int no;
    private String busNo;
    /**
     * Uses the same 1 and 2 coding as BusLineData.type.
     */
    private int type;
    private String start_stop;
    private String end_stop;

    /**
     * The standard route id, which links a search row to its full BusLineData row.
     */
    public int getNo() { return no; }
    public void setNo(int no) { this.no = no; }

    public String getBusNo() { return busNo; }
    public void setBusNo(String busNo) { this.busNo = busNo; }

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }

    public String getStart_stop() { return start_stop; }
    public void setStart_stop(String start_stop) { this.start_stop = start_stop; }

    public String getEnd_stop() { return end_stop; }
    public void setEnd_stop(String end_stop) { this.end_stop = end_stop; }
}
