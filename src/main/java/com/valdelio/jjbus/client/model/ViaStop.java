/*
 * Binds one stop on a route's path from the STOP_ID, STOP_NAME and ROUTE_ORD keys.
 */
package com.valdelio.jjbus.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * A stop on the route; ROUTE_ORD is matched with BusPos.CURRENT_NODE_ORD, so it stays an Integer.
 */
public class ViaStop {
    /**
     * An Integer, so it is null when the key is missing.
     */
    @SerializedName("STOP_ID")
    private Integer stopId;
    @SerializedName("STOP_NAME")
    private String stopName;
    /**
     * Compare with equals, not ==. Two Integer objects compared with == test identity, which fails
     * outside the small cached range, for example 200 against 200.
     */
    @SerializedName("ROUTE_ORD")
    private Integer routeOrd;

    public Integer getStopId() {
        return stopId;
    }

    public void setStopId(Integer stopId) {
        this.stopId = stopId;
    }

    public String getStopName() {
        return stopName;
    }

    public void setStopName(String stopName) {
        this.stopName = stopName;
    }

    public Integer getRouteOrd() {
        return routeOrd;
    }

    public void setRouteOrd(Integer routeOrd) {
        this.routeOrd = routeOrd;
    }
}
