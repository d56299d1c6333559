/*
 * Holds the arrivals for one stop; the list is null until it is set.
 */
package com.valdelio.jjbus.client.model;

import java.util.List;

/**
 * 정류장 도착 정보
 */
public class ArrivalInfoModel {
    private List<Arrival> arrivalList;

    public List<Arrival> getArrivalList() {
        return arrivalList;
    }

    public void setArrivalList(List<Arrival> arrivalList) {
        this.arrivalList = arrivalList;
    }
}
