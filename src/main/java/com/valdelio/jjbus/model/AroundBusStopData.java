/*
 * Mutable row for the nearby-stop list. It pairs a stop's two ids, name, direction and coordinates
 * with its distance from the current position.
 */
package com.valdelio.jjbus.model;

/**
 * A stop near the current position: no is the stop std id, stopNo the number shown, distance the
 * metres from the position.
 */
public class AroundBusStopData {
    /**
     * no and stopNo are different ids. Looking a stop up by the shown number where the standard id
     * is expected finds the wrong stop.
     */
    private int no;
    private int stopNo;
    private String stopName;
    private String direction;
    private double lat;
    private double lon;
    /**
     * Stored as given; nothing in this class computes it from lat and lon.
     */
    private double distance;

    public int getNo() { return no; }
    public void setNo(int no) { this.no = no; }

    public int getStopNo() { return stopNo; }
    public void setStopNo(int stopNo) { this.stopNo = stopNo; }

    public String getStopName() { return stopName; }
    public void setStopName(String stopName) { this.stopName = stopName; }

    public String getDirection() { return direction; }
    public void setDirection(String direction) { this.direction = direction; }

    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }

    public double getLon() { return lon; }
    public void setLon(double lon) { this.lon = lon; }

    public double getDistance() { return distance; }
    public void setDistance(double distance) { this.distance = distance; }
}
