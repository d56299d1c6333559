/*
 * Callback pair: one method takes an arrival record, the other a through-bus record.
 */
package com.valdelio.jjbus.model;

public interface AlarmClickListener {
    void onAlarmClickArrivalBusLine(BusArrivalInfoData bi);
    void onAlarmClickThoughBusLine(BusStopThroughBusData bi);
}
