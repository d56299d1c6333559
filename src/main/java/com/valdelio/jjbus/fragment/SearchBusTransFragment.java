/*
 * Searches transfer routes between a start stop and an end stop. Each stop field opens either a
 * stop-search activity, seeded with the field's text, or a favorites activity;
 * mSearchBusStopDirection records which field asked. onActivityResult looks up the returned
 * "stopStdId" and stores the stop as start or end, and onResume then writes the chosen names into
 * the fields. The search button checks that both stops are set, calls the transfer API with both
 * ids while a loading dialog shows, and on success builds a new adapter over the returned list.
 */
package com.valdelio.jjbus.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.valdelio.buscomponent.Enums;
import com.valdelio.buscomponent.control.MessageBox;
import com.valdelio.buscomponent.dialog.DialogController;
import com.valdelio.buscomponent.dialog.LoadingDialogFragment;
import com.valdelio.buscomponent.fragment.BaseSearchBusTransFragment;
import com.valdelio.buscomponent.util.Convert;
import com.valdelio.buscomponent.util.StringUtil;
import com.valdelio.jjbus.R;
import com.valdelio.jjbus.activity.FavoriteForResultActivity;
import com.valdelio.jjbus.activity.SearchBusStopForResultActivity;
import com.valdelio.jjbus.adapter.AdapterSearchBusTrans;
import com.valdelio.jjbus.api.BusApiCaller;
import com.valdelio.jjbus.api.BusApiFromApi;
import com.valdelio.jjbus.dbaccess.AppDB;
import com.valdelio.jjbus.model.BusStopData;
import com.valdelio.jjbus.model.BusTransData;

import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.List;

public class SearchBusTransFragment extends BaseSearchBusTransFragment {
    /**
     * The two request codes tell the result activities apart, though onActivityResult handles both
     * the same way.
     */
    private static final int FAVORITE_BUSSTOP_CODE = 28211;
    private static final int SEARCH_BUSSTOP_CODE = 28212;

    private List<BusTransData> mBusTransList = new ArrayList<BusTransData>();
    private AdapterSearchBusTrans mBusTransAdapter = null;
    private DialogController mLoadingDialog = null;
    /**
     * Null until a stop is chosen through onActivityResult; the search button refuses to run while
     * either is null.
     */
    public BusStopData mStartStop = null;
    public BusStopData mEndStop = null;
    private AppDB mDb = null;
    /**
     * Set before each result activity starts and read when its result comes back.
     */
    private int mSearchBusStopDirection = 0;

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after returning from a result activity, so a newly picked stop name
        // appears here.
        if(mStartStop != null) getView(BusTransViews.EditStart, EditText.class).setText(mStartStop.getStopName());
        if(mEndStop != null) getView(BusTransViews.EditEnd, EditText.class).setText(mEndStop.getStopName());
    }

    @Override
    protected void onInitDatabase() {
        mDb = new AppDB(getAttachedActivity());
    }

    @Override
    protected ArrayAdapter onCreateListViewAdpater() {
        // The first adapter uses the initial empty list; refreshListView replaces it after each
        // search.
        return new AdapterSearchBusTrans(getAttachedActivity(), R.layout.adapter_bustrans
                , mBusTransList, mStartStop, mEndStop, mDb);
    }

    @Override
    protected void onClickSearchEditText(int direction) {
        Intent intent;
        intent = new Intent(getAttachedActivity(), SearchBusStopForResultActivity.class);
        mSearchBusStopDirection = direction;
        // Only the start and end directions send a "keyword" extra.
        if(direction == BUSSTOP_START) {
            intent.putExtra("keyword", getView(BusTransViews.EditStart, EditText.class).getText().toString());
        }
        else if(direction == BUSSTOP_END) {
            intent.putExtra("keyword", getView(BusTransViews.EditEnd, EditText.class).getText().toString());
        }
        startActivityForResult(intent, SEARCH_BUSSTOP_CODE);
    }

    @Override
    protected void onClickFavoriteButton(int direction) {
        Intent intent = new Intent(getAttachedActivity(), FavoriteForResultActivity.class);
        mSearchBusStopDirection = direction;
        startActivityForResult(intent, FAVORITE_BUSSTOP_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return without an intent changes nothing, whatever the result code.
        if(data == null) return;

        if(requestCode == FAVORITE_BUSSTOP_CODE || requestCode == SEARCH_BUSSTOP_CODE) {
            String stopStdId = data.getStringExtra("stopStdId");
            Log.i("jjbus", "stopStdId : " + stopStdId);
            // A missing or empty id leaves both stops unchanged.
            if(StringUtil.isNotEmpty(stopStdId)) {
                AppDB db = new AppDB(getAttachedActivity());
                // Any direction other than start updates the end stop.
                if (mSearchBusStopDirection == BUSSTOP_START) {
                    mStartStop = db.getBusStopInfo(Convert.toInt(stopStdId));
                } else {
                    mEndStop = db.getBusStopInfo(Convert.toInt(stopStdId));
                }
            }
        }
    }

    @Override
    protected void onClickSearchButton() {
        // Each field needs its text and a stop picked for it, starting with the start field.
        if(getView(BusTransViews.EditStart, EditText.class).getText().toString().equals("") || mStartStop == null) {
            MessageBox.show(getAttachedActivity(), "입력 오류", "출발정류장을 입력하세요", Enums.MessageBoxButtons.OK, null);
        }
        else if(getView(BusTransViews.EditEnd, EditText.class).getText().toString().equals("") || mEndStop == null) {
            MessageBox.show(getAttachedActivity(), "입력 오류", "도착정류장을 입력하세요", Enums.MessageBoxButtons.OK, null);
        }
        else {
            getData();
        }
    }

    public void getData() {
        // The old results are dropped; the list gets a value again only when the API succeeds.
        mBusTransList = null;
        mBusTransAdapter = null;

        // Kept in a field so both API callbacks can dismiss it.
        mLoadingDialog = LoadingDialogFragment.getInstance("환승 노선 검색중");
        mLoadingDialog.show(getAttachedActivity().getSupportFragmentManager(), "bus trans loading dialog");
        // Both stops are non-null here because onClickSearchButton checks them first.
        BusApiFromApi.getInstance().busTransInfoList(getAttachedActivity(), mStartStop.getStopStdId(), mEndStop.getStopStdId(), new BusApiCaller.BusApiListener<List<BusTransData>>() {
            @Override
            public void apiSuccess(List<BusTransData> data) {
                mBusTransList = data;
                refreshListView();
                if(mLoadingDialog != null) {
                    // dismissAllowingStateLoss still dismisses if the response arrives after the
                    // activity saved its state.
                    mLoadingDialog.dismissAllowingStateLoss();
                }
            }

            @Override
            public void apiError(Exception ex) {
                if(mLoadingDialog != null) {
                    mLoadingDialog.dismissAllowingStateLoss();
                }
                // On error no new adapter is set, so the list view keeps its previous rows.
                Sentry.captureException(ex);
            }
        });
    }

    public void refreshListView() {
        // A new adapter is built because mBusTransList now refers to a different list object.
        mBusTransAdapter = new AdapterSearchBusTrans(getAttachedActivity(), R.layout.adapter_bustrans
                , mBusTransList, mStartStop, mEndStop, mDb);
        getView(BusTransViews.ListView, ListView.class).setAdapter(mBusTransAdapter);
    }

    @Override
    protected void onListItemClick(AdapterView parent, View view, int position, long id) {

    }
}
