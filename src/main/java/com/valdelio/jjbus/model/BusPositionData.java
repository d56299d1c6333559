/*
 * Mutable holder for one bus position: an integer bus number, a stop id and a route sequence, plus
 * a boolean flag. All of them default to zero or false.
 */
package com.valdelio.jjbus.model;

public class BusPositionData {
    private int busNumber;
    private int stopId;
    private int routeSeq;
    private boolean isRow;

    /**
     * The boolean is read through getIsRow and written through setIsRow, not through an
     * is-prefixed getter.
     */
    public boolean getIsRow() { return isRow; }
    public void setIsRow(boolean row) { isRow = row; }

    public int getRouteSeq() { return routeSeq; }
    public void setRouteSeq(int routeSeq) { this.routeSeq = routeSeq; }

    public int getStopId() { return stopId; }
    public void setStopId(int stopId) { this.stopId = stopId; }

    public int getBusNumber() { return busNumber; }
    public void setBusNumber(int busNumber) { this.busNumber = busNumber; }
}
