/*
 * Builds the list of bus stops near a position. It reads candidates from the AppDB, records each
 * one's distance from the position, sorts them nearest first and keeps only those within the
 * radius limit. Arguments are taken in execute order: latitude, longitude, then the AppDB.
 */
package com.valdelio.jjbus.task;

import android.content.Context;

import com.valdelio.buscomponent.task.AsyncTaskResult;
import com.valdelio.buscomponent.task.BaseTask;
import com.valdelio.buscomponent.util.Convert;
import com.valdelio.buscomponent.util.MapUtil;
import com.valdelio.jjbus.dbaccess.AppDB;
import com.valdelio.jjbus.model.AroundBusStopData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CalculateAroundBusStopTask extends BaseTask<List<AroundBusStopData>> {
    public CalculateAroundBusStopTask(Context context, TaskDialogType type, int dialogMessage, OnTaskListener<List<AroundBusStopData>> listener) {
        super(context, type, dialogMessage, listener);
    }
    @Override
    protected AsyncTaskResult<List<AroundBusStopData>> doWork(Object... values) throws Exception {
        double latitude = Convert.toDouble(values[0]);
        double longitude = Convert.toDouble(values[1]);
        // The third argument must be an AppDB instance, or the cast throws ClassCastException.
        AppDB appDB = (AppDB) values[2];

        List<AroundBusStopData> aroundBusStopList = appDB.getAroundBusStopList(longitude, latitude);

        // 거리 계산
        for (int i = 0; i < aroundBusStopList.size(); i++) {
            AroundBusStopData busStopData = aroundBusStopList.get(i);
            double currentLatitude = busStopData.getLat();
            double currentLongitude = busStopData.getLon();
            // The result of calculateDistance is multiplied by 1000, and the radius check below
            // compares against this scaled value. The distance is written onto the stop object
            // itself, so the records returned by getAroundBusStopList are changed in place.
            double distance = MapUtil.calculateDistance(latitude, longitude, currentLatitude, currentLongitude, 0) * 1000.0;
            busStopData.setDistance(distance);
            aroundBusStopList.set(i, busStopData);;
        }

        // 거리순 정렬
        Collections.sort(aroundBusStopList, new Comparator<AroundBusStopData>() {
            @Override
            public int compare(AroundBusStopData data1, AroundBusStopData data2) {
                return Double.compare(data1.getDistance(), data2.getDistance());
            }
        });

        List<AroundBusStopData> sortedBusStopList = new ArrayList<>();
        // 반경제한
        for (int i = 0; i < aroundBusStopList.size(); i++) {
            AroundBusStopData busStopData = aroundBusStopList.get(i);
            // Filtering after the sort keeps the ascending order. For example, distances 1200, 300
            // and 800 sort to 300, 800, 1200 and yield 300, 800. A distance of exactly 1000 is
            // kept.
            if (busStopData.getDistance() <= 1000) {
                sortedBusStopList.add(busStopData);
            }
        }

        return new AsyncTaskResult<>(sortedBusStopList);
    }
}
