/*
 * Resolves a bus line name at a stop to its route id (brtStdId). For each stop it fetches the list
 * of buses passing through it, through BusApiManager, and keeps it in memory keyed by stop id and
 * then by line name. Lookups that miss the cache fall back to the app database. Stored lists stay
 * in the singleton's map for the life of the process with no expiry.
 */
package com.valdelio.jjbus.api;

import android.content.Context;
import android.util.Log;

import com.valdelio.buscomponent.util.Convert;
import com.valdelio.jjbus.dbaccess.AppDB;
import com.valdelio.jjbus.model.BusStopThroughBusData;
import com.valdelio.jjbus.util.JjbusUtil;

import java.util.HashMap;
import java.util.List;

public class ThroughBusCache {
    private static ThroughBusCache mInstance;

    public static synchronized ThroughBusCache getInstance() {
        if(mInstance == null) {
            mInstance = new ThroughBusCache();
        }

        return mInstance;
    }

    /**
     * The outer key is the stop id; the inner key is the line name built by
     * JjbusUtil.getBusLineName from brtId and brtClass.
     */
    private HashMap<Integer, HashMap<String,BusStopThroughBusData>> mCacheMap = new HashMap<>();

    private ThroughBusCache() {
    }

    public interface CacheBusLineIdCallback {
        void success(int stopStId, String busLineName, int brtStdId);
    }
    public interface ThroughBusCacheCallback {
        void success(HashMap<String,BusStopThroughBusData> busStopBusLineMap);
        void error(int stopStdId);
    }

    /**
     * Answers through callback.success on every path, even when the stop's list could not be
     * fetched; in that case the value comes from the database fallback.
     */
    public void getBrtStdId(final Context context, final int stopStdId, final String busLine, final CacheBusLineIdCallback callback) {
        if(!mCacheMap.containsKey(stopStdId)) {
            //정류장 번호 전체에 대한 조회를 한번만 수행되도록 하기 위해 여기를 사용 -> 해당 정류장을 경유하는 해당 번호 버스
            //캐시는 정류장 번호에 대한 채널로도 하고 버스라인도 할수 있지만, 정류장 번호만 사용하는 캐쉬를 사용하여 해당 정류장의 경유 버스를 불러들이고, 실제 처리는 get으로 함
            createCacheData(context, stopStdId, new ThroughBusCacheCallback() {
                @Override
                public void success(HashMap<String,BusStopThroughBusData> busStopBusLineDataMap) {
                    callback.success(stopStdId, busLine, getBrtStdId(context, stopStdId, busLine));
                }

                @Override
                public void error(int stopStdId) {
                    callback.success(stopStdId, busLine, getBrtStdId(context, stopStdId, busLine));
                }
            });
        }
        else {
            callback.success(stopStdId, busLine, getBrtStdId(context, stopStdId, busLine));
        }
    }

    /**
     * A result of -1 from the cache means the stop or the line is missing, and only then is the
     * database consulted.
     */
    private int getBrtStdId(Context context, int stopStId, String busLine) {
        int result = getBrtStdIdFromCache(stopStId, busLine);
        if(result == -1) { //실패한 경우만 db에서 접근한다.
            result = getBrtStdIdFromDb(context, busLine);
        }
        return result;
    }

    public int getBrtStdIdFromCache(int stopStdId, String busLine) {
        try {
            // For an uncached stop, data is null and containsKey throws; the catch turns that into
            // -1 as well.
            HashMap<String, BusStopThroughBusData> data = mCacheMap.get(stopStdId);
            if(data.containsKey(busLine)) {
                return data.get(busLine).getBrtStdId();
            }
        }
        catch (Exception e) {

        }
        return -1;
    }

    public int getBrtStdIdFromDb(Context context, String busLine) {
        AppDB appDb = new AppDB(context);
        // Opens a new AppDB on every call, and Convert.toInt turns the stored value into an int.
        return Convert.toInt(appDb.getBrtStdId(busLine));
    }


    public void createCacheData(final Context context, final int stopStdId, final ThroughBusCacheCallback callback) {
        // A stop whose list is already stored is answered from memory without a network call.
        if(mCacheMap.containsKey(stopStdId)) {
            HashMap<String, BusStopThroughBusData> result = getBusStopCacheData(stopStdId);
            if(result == null) {
                callback.error(stopStdId);
                return;
            }

            callback.success(result);
            return;
        }

        BusApiManager.getInstance().busStopThroughBusList(context, stopStdId, new BusApiCaller.BusApiListener<List<BusStopThroughBusData>>() {
            @Override
            public void apiSuccess(List<BusStopThroughBusData> responseData) {
                if (responseData == null) {
                    return;
                }
                HashMap<String, BusStopThroughBusData> map = new HashMap<>();
                for(BusStopThroughBusData data : responseData) {
                    try {
                        String busLine = JjbusUtil.getBusLineName(data.getBrtId(), data.getBrtClass());
                        // When two entries give the same line name, the first one in the response
                        // is kept.
                        if (!map.containsKey(busLine)) {
                            map.put(busLine, data);
                        }
                    }
                    catch (Exception e) {
                        Log.e("jjbus", "cache data error : " + data.getBrtId() + "-" + data.getBrtClass());
                    }
                }
                // Stored before the callback runs, so a lookup made inside the callback finds the
                // cache filled.
                mCacheMap.put(stopStdId, map);

                HashMap<String, BusStopThroughBusData> result = getBusStopCacheData(stopStdId);
                if (result != null) {
                    callback.success(result);
                } else {
                    callback.error(stopStdId);
                }
            }

            @Override
            public void apiError(Exception error) {
                // Nothing is stored on failure, so the next request for this stop goes to the
                // network again.
                callback.error(stopStdId);
            }
        });
    }

    /**
     * Returns null for a stop that has not been cached yet.
     */
    private HashMap<String,BusStopThroughBusData> getBusStopCacheData(final int stopStdId) {
        if (mCacheMap != null && mCacheMap.containsKey(stopStdId)) {
            return mCacheMap.get(stopStdId);
        }
        return null;
    }
}
