/*
 * Gives the shared favorites screen what this app needs. Stored favorite ids are converted to the
 * int arguments "brtStdId" and "stopStdId" that BusRouteFragment and BusStopFragment read, and the
 * class names of those screens are supplied for navigation.
 */
package com.valdelio.jjbus.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.valdelio.buscomponent.fragment.DefaultFavoriteFragment;
import com.valdelio.buscomponent.model.FavoriteData;
import com.valdelio.buscomponent.util.Convert;

public class FavoriteFragment extends DefaultFavoriteFragment {
    @Override
    protected Bundle getBusLineArgument(FavoriteData data) {
        Bundle b = new Bundle();
        b.putInt("brtStdId", Convert.toInt(data.getId()));
        return b;
    }

    @Override
    protected Bundle getBusStopArgument(FavoriteData data) {
        Bundle b = new Bundle();
        b.putInt("stopStdId", Convert.toInt(data.getId()));
        return b;
    }

    @Override
    protected String getBusRouteFragmentClassName() {
        return BusRouteFragment.class.getName();
    }

    @Override
    protected String getBusStopFragmentClassName() {
        return BusStopFragment.class.getName();
    }

    @Override
    protected Intent getTransSearchResultData(FavoriteData favo) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("stopStdId", favo.getId());
        return returnIntent;
    }
}
