/*
 * Mutable copy of one busStop row with its two ids, name, direction and coordinates, plus a
 * search-only field.
 */
package com.valdelio.jjbus.model;

/**
 * One row of the busStop table. stopStdId is the standard id (column no), stopId the number shown
 * to riders (column stopNo); initialSounds is filled by the stop search for 초성 matching.
 */
public class BusStopData {
    /**
     * Field and column names do not line up: stopStdId comes from column no, and stopId from
     * column stopNo. Map rows by those pairs.
     */
    private int stopStdId;
    private int stopId;
    private String stopName;
    private String direction;
    /**
     * lat and lon are kept as doubles, the same types AroundBusStopData uses.
     */
    private double lat;
    private double lon;
    /**
     * Null until the stop search sets it.
     */
    private String initialSounds;

    public int getStopStdId() { return stopStdId; }
    public void setStopStdId(int stopStdId) { this.stopStdId = stopStdId; }

    public int getStopId() { return stopId; }
    public void setStopId(int stopId) { this.stopId = stopId; }

    public String getStopName() { return stopName; }
    public void setStopName(String stopName) { this.stopName = stopName; }

    public String getDirection() { return direction; }
    public void setDirection(String direction) { this.direction = direction; }

    public double getLat() { return lat; }
    public void setLat(double lat) { this.lat = lat; }

    public double getLon() { return lon; }
    public void setLon(double lon) { this.lon = lon; }

    public String getInitialSounds() { return initialSounds; }
    public void setInitialSounds(String initialSounds) { this.initialSounds = initialSounds; }
}
