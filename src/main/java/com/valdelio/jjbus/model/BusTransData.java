/*
 * Mutable holder for a two-leg trip. Its fields come in start_ and trans_ pairs for the stop, the
 * line, their stdId values, a time and a remaining value, plus end_busstop and the totals. Only
 * time and total_length are numeric, and every other field is text that starts null. The class
 * computes nothing, so the totals hold whatever the caller stored.
 */
package com.valdelio.jjbus.model;

public class BusTransData {
    /**
     * An int, while start_time and trans_time are strings, and nothing here ties this value to
     * them.
     */
    private int time;
    private double total_length;
    /**
     * Text, unlike the numeric total_length next to it.
     */
    private String total_busstop;
    private String start_busstop;
    private String trans_busstop;
    private String end_busstop;
    private String start_busline;
    private String trans_busline;
    private String start_busline_stdId;
    private String trans_busline_stdId;
    /**
     * The time and remaining values of both legs are stored as given strings, and nothing converts
     * them or checks them against each other.
     */
    private String start_time;
    private String start_remain;
    private String trans_time;
    private String trans_remain;
    /**
     * These stop stdId fields pair with start_busstop and trans_busstop in the same way the line
     * stdId fields pair with start_busline and trans_busline; end_busstop has no stdId partner.
     */
    private String start_busstop_stdId;
    private String trans_busstop_stdId;

    /**
     * The accessor names keep the underscores of the field names, as in getTotal_busstop and
     * setStart_busline_stdId, so callers must use those exact spellings.
     */
    public String getTotal_busstop() { return total_busstop; }
    public void setTotal_busstop(String total_busstop) { this.total_busstop = total_busstop; }

    public double getTotal_length() { return total_length; }
    public void setTotal_length(double total_length) { this.total_length = total_length; }

    public int getTime() { return time; }
    public void setTime(int time) { this.time = time; }

    public String getStart_busstop() { return start_busstop; }
    public void setStart_busstop(String start_busstop) { this.start_busstop = start_busstop; }

    public String getTrans_busstop() { return trans_busstop; }
    public void setTrans_busstop(String trans_busstop) { this.trans_busstop = trans_busstop; }

    public String getEnd_busstop() { return end_busstop; }
    public void setEnd_busstop(String end_busstop) { this.end_busstop = end_busstop; }

    public String getStart_busline() { return start_busline; }
    public void setStart_busline(String start_busline) { this.start_busline = start_busline; }

    public String getTrans_busline() { return trans_busline; }
    public void setTrans_busline(String trans_busline) { this.trans_busline = trans_busline; }

    public String getStart_time() { return start_time; }
    public void setStart_time(String start_time) { this.start_time = start_time; }

    public String getStart_remain() { return start_remain; }
    public void setStart_remain(String start_remain) { this.start_remain = start_remain; }

    public String getTrans_time() { return trans_time; }
    public void setTrans_time(String trans_time) { this.trans_time = trans_time; }

    public String getTrans_remain() { return trans_remain; }
    public void setTrans_remain(String trans_remain) { this.trans_remain = trans_remain; }

    public String getStart_busstop_stdId() { return start_busstop_stdId; }
    public void setStart_busstop_stdId(String start_busstop_stdId) { this.start_busstop_stdId = start_busstop_stdId; }

    public String getTrans_busstop_stdId() { return trans_busstop_stdId; }
    public void setTrans_busstop_stdId(String trans_busstop_stdId) { this.trans_busstop_stdId = trans_busstop_stdId; }

    public String getTrans_busline_stdId() { return trans_busline_stdId; }
    public void setTrans_busline_stdId(String trans_busline_stdId) { this.trans_busline_stdId = trans_busline_stdId; }

    public String getStart_busline_stdId() { return start_busline_stdId; }
    public void setStart_busline_stdId(String start_busline_stdId) { this.start_busline_stdId = start_busline_stdId; }
}
