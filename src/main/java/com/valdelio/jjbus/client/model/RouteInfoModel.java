/*
 * Gson maps the three fields by their Java names, since none carries SerializedName. The JSON keys
 * must match routeInfo, viaStopList and busPosList exactly, and any absent list stays null rather
 * than empty.
 */
package com.valdelio.jjbus.client.model;

import java.util.List;

/**
 * 라우트 정보
 */
public class RouteInfoModel {
    private RouteInfo routeInfo;
    private List<ViaStop> viaStopList;
    private List<BusPos> busPosList;

    public RouteInfo getRouteInfo() {
        return routeInfo;
    }

    public void setRouteInfo(RouteInfo routeInfo) {
        this.routeInfo = routeInfo;
    }

    public List<ViaStop> getViaStopList() {
        return viaStopList;
    }

    public void setViaStopList(List<ViaStop> viaStopList) {
        this.viaStopList = viaStopList;
    }

    public List<BusPos> getBusPosList() {
        return busPosList;
    }

    public void setBusPosList(List<BusPos> busPosList) {
        this.busPosList = busPosList;
    }
}
