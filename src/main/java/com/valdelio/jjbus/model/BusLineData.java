/*
 * Mutable copy of one busLine row: the route id, the shown bus number, its type, end stops,
 * service times and run text, plus through-route and sub-id fields that have setters only.
 */
package com.valdelio.jjbus.model;

/**
 * One row of the busLine table. type is 1 for 본선 and 2 for 분선; times and term are kept as the
 * text stored in the table.
 */
public class BusLineData {
    /**
     * A long rowid, unlike the int ids elsewhere.
     */
    private long rowid;
    /**
     * The route's standard id, the same value BusLineSearchData.no holds.
     */
    private int no;
    private String busNo;
    /**
     * Stored as given: only 1 and 2 are defined, and nothing here rejects other values.
     */
    private int type;
    private String start_stop;
    private String end_stop;
    /**
     * first_time and end_time stay as text, so parse them before comparing times numerically.
     */
    private String first_time;
    private String end_time;
    private String run;
    /**
     * Kept as the table's text; no unit is applied here.
     */
    private String term;
    private String through_no;
    private String through_name;
    private String brtSubId;

    public void setRowid(long rowid) { this.rowid = rowid; }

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

    public String getFirst_time() { return first_time; }
    public void setFirst_time(String first_time) { this.first_time = first_time; }

    public String getEnd_time() { return end_time; }
    public void setEnd_time(String end_time) { this.end_time = end_time; }

    public void setRun(String run) { this.run = run; }

    public String getTerm() { return term; }
    public void setTerm(String term) { this.term = term; }

    public void setThrough_no(String through_no) { this.through_no = through_no; }

    public void setThrough_name(String through_name) { this.through_name = through_name; }

    public void setBrtSubId(String brtSubId) { this.brtSubId = brtSubId; }
}
