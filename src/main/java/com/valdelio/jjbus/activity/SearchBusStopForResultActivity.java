/*
 * Opens SearchBusStopFragment in picking mode on behalf of the transfer search. The keyword passed
 * in becomes the first search.
 */
package com.valdelio.jjbus.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valdelio.buscomponent.activity.ForResultActivity;
import com.valdelio.buscomponent.fragment.BaseSearchBusStopFragment;
import com.valdelio.jjbus.fragment.SearchBusStopFragment;

/**
 * 환승검색에서 정류장을 검색해 골라 돌려주는 화면. 입력했던 검색어로 시작한다.
 */
public class SearchBusStopForResultActivity extends ForResultActivity {
    @Override
    public Fragment onCreateFragment() {
        Fragment fragment = new SearchBusStopFragment();
        Bundle args = new Bundle();
        args.putBoolean(BaseSearchBusStopFragment.PARAM_IS_TRANS_SEARCH, true);
        // getStringExtra returns null when no "keyword" extra was sent, and that null is stored as
        // the keyword.
        args.putString(BaseSearchBusStopFragment.PARAM_KEYWORD, getIntent().getStringExtra("keyword"));
        fragment.setArguments(args);
        return fragment;
    }

    // SearchBusTransFragment 의 SEARCH_BUSSTOP_CODE
    @Override
    public int onGetRequestCode() {
        // Must stay equal to that constant, or the transfer search will not match the returned
        // result.
        return 28212;
    }
}
