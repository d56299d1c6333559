/*
 * Common contract for the bus data sources: five asynchronous queries keyed by stop or route
 * identifiers. Each query answers through a BusApiCaller.BusApiListener, with apiSuccess or
 * apiError, instead of a return value. BusApiManager implements it by passing each query to two
 * implementations in turn.
 */
package com.valdelio.jjbus.api;

import android.content.Context;

import com.valdelio.jjbus.model.BusArrivalInfoData;
import com.valdelio.jjbus.model.BusLineInfoData;
import com.valdelio.jjbus.model.BusRouteData;
import com.valdelio.jjbus.model.BusStopThroughBusData;
import com.valdelio.jjbus.model.BusTransData;

import java.util.List;

public interface IBusApi {
    void busStopArrivalInfo(Context context, final int stopStdid, final BusApiCaller.BusApiListener<List<BusArrivalInfoData>> busApiListener);

    void busStopThroughBusList(Context context, final int stopStdid, BusApiCaller.BusApiListener<List<BusStopThroughBusData>> busApiListener);

    void busTransInfoList(Context context, final int startStopStdId, final int endStopStdId, final BusApiCaller.BusApiListener<List<BusTransData>> busApiListener);

    /**
     * Besides the numeric route id, takes brtId and brtClass, the same pair ThroughBusCache
     * combines into a bus line name.
     */
    void busLineBusStopList(Context context, final int brtStdId, final String brtId, final String brtClass, final BusApiCaller.BusApiListener<List<BusRouteData>> busApiListener);

    void busLineInfo(Context context, final int brtStdId, final BusApiCaller.BusApiListener<BusLineInfoData> busApiListener);
}
