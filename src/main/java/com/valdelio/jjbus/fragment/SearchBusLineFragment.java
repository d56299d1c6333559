/*
 * Lists the bus lines loaded from the app database by a background task and filters them by the
 * typed line number; tapping a row opens BusRouteFragment for that line. The keyword and
 * matched-search flag come from the fragment arguments, are written to the saved state and are
 * read back in onActivityCreated. In matched-search mode with a keyword, the load task receives
 * that keyword; otherwise it receives null. onSearch refills the filter list in place, so it stays
 * the same list object that was handed to the adapter.
 */
package com.valdelio.jjbus.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.valdelio.buscomponent.fragment.BaseSearchBusLineFragment;
import com.valdelio.buscomponent.task.BaseTask;
import com.valdelio.buscomponent.util.ToastUtil;
import com.valdelio.jjbus.R;
import com.valdelio.jjbus.adapter.AdapterSearchBusLine;
import com.valdelio.jjbus.dbaccess.AppDB;
import com.valdelio.jjbus.model.BusLineSearchData;
import com.valdelio.jjbus.task.LoadBusLineListTask;

import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public class SearchBusLineFragment extends BaseSearchBusLineFragment {
    /**
     * Created in onInitDataBase and handed to the load task.
     */
    private AppDB mAppDB = null;
    /**
     * Stays null and false when no arguments or saved state supply them.
     */
    private String mSearchKeyWord = null;
    private boolean mIsMatchedSearch = false;

    /**
     * Replaced as a whole by the task result; onSearch only reads it.
     */
    private List<BusLineSearchData> mBusLineSearchList = new ArrayList<BusLineSearchData>();
    /**
     * The adapter gets this exact object, so it is cleared and refilled rather than reassigned.
     */
    private List<BusLineSearchData> mBusLineSearchFilterList = new ArrayList<BusLineSearchData>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments the fields keep their defaults of null and false.
        if(getArguments() != null) {
            mSearchKeyWord = getArguments().getString("SearchKeyWord");
            mIsMatchedSearch = getArguments().getBoolean("isMatchedSearch", false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys as the arguments, so both sources are read the same way.
        outState.putString("SearchKeyWord", mSearchKeyWord);
        outState.putBoolean("isMatchedSearch", mIsMatchedSearch);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreate, so on recreation the saved values override the arguments.
        if(savedInstanceState != null) {
            mSearchKeyWord = savedInstanceState.getString("SearchKeyWord");
            mIsMatchedSearch = savedInstanceState.getBoolean("isMatchedSearch", false);
        }
    }

    @Override
    protected View onCreateCategoryView() {
        // Line search shows no category view.
        return null;
    }

    @Override
    protected ArrayAdapter onCreateListViewAdapter() {
        return new AdapterSearchBusLine(getAttachedActivity(), R.layout.adapter_search_busline, mBusLineSearchFilterList);
    }

    @Override
    protected void onBusLineItemClick(AdapterView parent, View view, int position, long id) {
        hideKeyBoard();
        // The row comes back from the adapter; its number is passed to BusRouteFragment as
        // "brtStdId".
        BusLineSearchData item = (BusLineSearchData) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putInt("brtStdId", item.getNo());
        navigateFragment(BusRouteFragment.class.getName(), bundle);
    }

    @Override
    protected void onInitDataBase() {
        mAppDB = new AppDB(getAttachedActivity());

        LoadBusLineListTask task = new LoadBusLineListTask(getAttachedActivity(), BaseTask.TaskDialogType.None, "", new BaseTask.OnTaskListener<List<BusLineSearchData>>() {
            public void onTaskResult(List<BusLineSearchData> result) {
                // Only the full list changes here; the filtered list keeps its old contents until
                // onSearch runs.
                mBusLineSearchList = result;
                initStatus();
            }
            public void onTaskError(Exception ex) {
                ToastUtil.show(getAttachedActivity(), "DB Error - 노선정보를 가져 올 수 없습니다\n데이터베이스를 갱신하세요!");
                Sentry.captureException(ex);
            }
            public void onTaskStart() {}
            public void onTaskProgress(Object... values) {}
            public void onTaskCancel() {}
        });
        // The keyword goes to the task only when both conditions hold, e.g. flag true with keyword
        // "" still passes null.
        if(mIsMatchedSearch && !TextUtils.isEmpty(mSearchKeyWord)) {
            task.execute(mAppDB, mSearchKeyWord);
        }
        else {
            task.execute(mAppDB, null);
        }
    }

    @Override
    protected void onSearch(String searchText) {
        // Null text becomes "", and an empty keyword keeps every line.
        final String keyword = searchText == null ? "" : searchText;
        mBusLineSearchFilterList.clear();
        // Substring match on the bus number, e.g. keyword "10" keeps "10", "105" and "110".
        mBusLineSearchFilterList.addAll(mBusLineSearchList.stream().filter(x -> StringUtils.isEmpty(keyword) || x.getBusNo().contains(keyword)).collect(Collectors.toList()));
        // Only matched mode closes the keyboard after filtering.
        if(mIsMatchedSearch) {
            hideKeyBoard();
        }
    }
}
