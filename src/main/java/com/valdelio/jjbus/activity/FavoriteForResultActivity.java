/*
 * Opens FavoriteFragment in picking mode on behalf of the transfer search, and reports under a
 * fixed request code.
 */
package com.valdelio.jjbus.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valdelio.buscomponent.activity.ForResultActivity;
import com.valdelio.jjbus.fragment.FavoriteFragment;

/**
 * 환승검색에서 즐겨찾기 정류장을 골라 돌려주는 화면
 */
public class FavoriteForResultActivity extends ForResultActivity {
    @Override
    public Fragment onCreateFragment() {
        Fragment fragment = new FavoriteFragment();
        Bundle args = new Bundle();
        // The key "isTransSearch" must match the key FavoriteFragment reads, or the fragment opens
        // in its normal mode.
        args.putBoolean("isTransSearch", true);
        fragment.setArguments(args);
        return fragment;
    }

    // SearchBusTransFragment 의 FAVORITE_BUSSTOP_CODE
    @Override
    public int onGetRequestCode() {
        // Must stay equal to that constant, or the transfer search will not match the returned
        // result.
        return 28211;
    }
}
