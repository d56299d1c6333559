/*
 * Loads every bus stop in the background, adds to each an initial-sound string built from its
 * name, and searches stops by id, name or those initials. It also lists stops near a position,
 * sorted by computed distance and cut at 1000, and can show them on a map. A chosen stop either
 * goes back as a "stopStdId" result to a ForResultActivity in transfer-search mode, or opens
 * BusStopFragment. mBusStopList stays null until the load succeeds, and onSearch does nothing
 * until then. onAround uses mAppDB, which onInitDataBase creates.
 */
package com.valdelio.jjbus.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.valdelio.buscomponent.Enums;
import com.valdelio.buscomponent.activity.ForResultActivity;
import com.valdelio.buscomponent.activity.MapV2Activity;
import com.valdelio.buscomponent.fragment.BaseSearchBusStopFragment;
import com.valdelio.buscomponent.task.BaseTask;
import com.valdelio.buscomponent.util.AppUtil;
import com.valdelio.buscomponent.util.Convert;
import com.valdelio.buscomponent.util.MapUtil;
import com.valdelio.jjbus.R;
import com.valdelio.jjbus.adapter.AdapterSearchBusStop;
import com.valdelio.jjbus.adapter.AdapterSearchBusStopAround;
import com.valdelio.jjbus.dbaccess.AppDB;
import com.valdelio.jjbus.model.AroundBusStopData;
import com.valdelio.jjbus.model.BusStopData;
import com.valdelio.jjbus.task.LoadBusStopListTask;

import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SearchBusStopFragment extends BaseSearchBusStopFragment {
    private AppDB mAppDB = null;
    /**
     * Null until the load task delivers its result; onSearch checks for this.
     */
    private List<BusStopData> mBusStopList = null;
    /**
     * These two lists are handed to the adapters, so they are cleared and refilled rather than
     * replaced.
     */
    private List<BusStopData> mBusStopSearchList = new ArrayList<BusStopData>();
    private List<AroundBusStopData> mAroundBusStopList = new ArrayList<AroundBusStopData>();

    @Override
    protected void onInitDataBase() {
        mAppDB = new AppDB(getAttachedActivity());

        new LoadBusStopListTask(getAttachedActivity(), BaseTask.TaskDialogType.None, 0, new BaseTask.OnTaskListener<List<BusStopData>>() {
            @Override
            public void onTaskResult(List<BusStopData> result) {
                mBusStopList = result;
                // Computing initials once per load lets onSearch match them without rebuilding
                // them on each keystroke.
                for(BusStopData busStopData : mBusStopList) {
                    busStopData.setInitialSounds(generateInitialSound(busStopData.getStopName()));
                }
                initStatus();
            }

            @Override
            public void onTaskStart() {

            }

            @Override
            public void onTaskError(Exception ex) {
                // Errors only go to Sentry; mBusStopList stays null and searches keep returning
                // early.
                Sentry.captureException(ex);
            }

            @Override
            public void onTaskProgress(Object... objects) {

            }

            @Override
            public void onTaskCancel() {

            }
        }).execute(mAppDB);
    }

    @Override
    protected ArrayAdapter getSearchAdapter() {
        return new AdapterSearchBusStop(getAttachedActivity(), R.layout.adapter_search_busstop, mBusStopSearchList);
    }

    @Override
    protected ArrayAdapter getAroundAdapter() {
        return new AdapterSearchBusStopAround(getAttachedActivity(), R.layout.adapter_search_busstop_around, mAroundBusStopList);
    }

    @Override
    protected void onSearch(String searchText) {
        // Before the stops load, the search list is left as it is.
        if(mBusStopList == null) return;

        if(searchText == null) searchText = "";
        mBusStopSearchList.clear();
        for(int i=0; i<mBusStopList.size(); i++) {
            BusStopData busStopData = mBusStopList.get(i);
            // A stop matches if any of the three strings contains the text, e.g. "12" matches stop
            // id 1203 whatever its name; null text becomes "" and matches every stop.
            if(Integer.toString(busStopData.getStopId()).contains(searchText) ||
                    busStopData.getStopName().contains(searchText) ||
                    busStopData.getInitialSounds().contains(searchText)) {
                mBusStopSearchList.add(busStopData);
            }
        }
    }

    @Override
    protected void onAround(double longitude, double latitude) {
        // Test mode replaces the given position with fixed coordinates, so nearby results do not
        // depend on the device location.
        if(AppUtil.isTestMode(getAttachedActivity())) {
            latitude = 35.79612532;
            longitude = 127.1100579;
        }

        List<AroundBusStopData> aroundBusStopList = mAppDB.getAroundBusStopList(longitude, latitude);
        for(int i=0; i<aroundBusStopList.size(); i++) {
            AroundBusStopData aroundBusStopData = aroundBusStopList.get(i);
            // The distance is scaled by 1000, and the cut-off of 1000 below is on this scale.
            double distance = MapUtil.calculateDistance(latitude, longitude, aroundBusStopData.getLat(), aroundBusStopData.getLon(), 0) * 1000;
            aroundBusStopData.setDistance(distance);
            aroundBusStopList.set(i, aroundBusStopData);
        }

        // Sorts ascending by distance, so the nearest stop comes first; equal distances compare as
        // 0.
        Collections.sort(aroundBusStopList, new Comparator<AroundBusStopData>() {
            @Override
            public int compare(AroundBusStopData lhs, AroundBusStopData rhs) {
                double lDistance = lhs.getDistance();
                double rDistance = rhs.getDistance();
                if (lDistance > rDistance) {
                    return 1;
                } else if (lDistance == rDistance) {
                    return 0;
                }
                else {
                    return -1;
                }
            }
        });

        mAroundBusStopList.clear();
        for(int i=0; i<aroundBusStopList.size(); i++) {
            AroundBusStopData aroundBusStopData = aroundBusStopList.get(i);
            // The cut-off includes its limit: 1000.0 is kept and 1000.1 is dropped.
            if(aroundBusStopData.getDistance() <= 1000) {
                mAroundBusStopList.add(aroundBusStopData);
            }
        }
    }

    @Override
    protected void onAroundMapButtonClick() {
        // If no stop is near, the list stays empty and the map still opens.
        ArrayList pointDataList = new ArrayList<>();
        if(mAroundBusStopList != null) {
            for(int i=0; i<mAroundBusStopList.size(); i++) {
                AroundBusStopData data = mAroundBusStopList.get(i);
                pointDataList.add(MapUtil.generateMapPointInfo(data.getStopNo(), data.getStopName()
                        , data.getDirection(), data.getLat(), data.getLon(), Enums.Markers.NORMAL));
            }
        }
        Intent i = new Intent(getAttachedActivity(), MapV2Activity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("point_data", pointDataList);
        startActivity(i);
    }

    @Override
    protected void onSearchListItemClick(AdapterView<?> parent, View view, int position, long id) {
        hideKeyBoard();
        BusStopData item = (BusStopData) parent.getItemAtPosition(position);
        // The result is returned only in transfer-search mode inside a ForResultActivity; in every
        // other case the stop screen opens.
        if(mIsTransSearch && getAttachedActivity() instanceof ForResultActivity) {
            // The result extra is a string, so the numeric stop id is converted.
            callBackForResultActivity(Convert.toString(item.getStopStdId()));
        }
        else {
            navigateBusStopFragment(item.getStopStdId());
        }
    }

    @Override
    protected void onAroundListItemClick(AdapterView<?> parent, View view, int position, long id) {
        hideKeyBoard();
        AroundBusStopData item = (AroundBusStopData) parent.getItemAtPosition(position);
        if(mIsTransSearch && getAttachedActivity() instanceof ForResultActivity) {
            // Nearby rows carry the stop id in getNo, which serves the same role as getStopStdId
            // in search rows.
            callBackForResultActivity(Convert.toString(item.getNo()));
        }
        else {
            navigateBusStopFragment(item.getNo());
        }
    }

    private void callBackForResultActivity(String value) {
        ForResultActivity activity = (ForResultActivity)getAttachedActivity();
        Intent intent = new Intent();
        // "stopStdId" is the key SearchBusTransFragment reads in onActivityResult.
        intent.putExtra("stopStdId", value);
        activity.setFragmentResult(intent);
    }

    private void navigateBusStopFragment(int stopStdId) {
        Bundle bundle = new Bundle();
        bundle.putInt("stopStdId", stopStdId);
        navigateFragment(BusStopFragment.class.getName(), bundle);
    }
}
