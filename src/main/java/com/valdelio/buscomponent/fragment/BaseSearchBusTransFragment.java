/*
 * Runs a trip screen with start and end fields, a favorite button for each end, a search button
 * and a result list, and passes every user action to an abstract hook. Start and end are told
 * apart by passing BUSSTOP_START (1) or BUSSTOP_END (2) to onClickSearchEditText and
 * onClickFavoriteButton. The two fields respond to clicks, and gaining focus is turned into a
 * click. The subclass owns the list data and calls notifyDataSetChanged when that data changes.
 */
package com.valdelio.buscomponent.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdelio.buscomponent.R;
import com.valdelio.buscomponent.model.IViewClass;

/**
 * 경유 검색 기능
 */
public abstract class BaseSearchBusTransFragment extends BaseFragment
{
    /**
     * Created in initListView each time the view is built, and null until then;
     * notifyDataSetChanged checks for that.
     */
    private ArrayAdapter mAdapterBusTrans = null;

    final static public String BUSSTOP_DIRECTION = "busstop_direction";

    /**
     * Direction code passed to the hooks for the start field and the start favorite button.
     * BUSSTOP_END plays the same role for the end side.
     */
    static public int BUSSTOP_START = 1;

    static public int BUSSTOP_END = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {

        // Tags each view with its BusTransViews constant, the same constant later passed to
        // getView. The layout is inflated with no parent, so no container layout params are
        // applied.
        View v = inflater.inflate(R.layout.layout_search_bustrans, null);
        v.findViewById(R.id.search_trans_layout_topbar).setTag(BusTransViews.LayoutTopBar);
        v.findViewById(R.id.search_trans_btn_favorite_start).setTag(BusTransViews.BtnFavoriteStart);
        v.findViewById(R.id.search_trans_btn_favorite_end).setTag(BusTransViews.BtnFavoriteEnd);
        v.findViewById(R.id.search_trans_btn_search).setTag(BusTransViews.BtnSearch);
        v.findViewById(R.id.search_trans_listview).setTag(BusTransViews.ListView);
        v.findViewById(R.id.search_trans_edit_start).setTag(BusTransViews.EditStart);
        v.findViewById(R.id.search_trans_edit_end).setTag(BusTransViews.EditEnd);
        v.findViewById(R.id.search_trans_empty).setTag(BusTransViews.TvEmptyMsg);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The subclass database hook runs before initListView calls onCreateListViewAdpater. The
        // click hooks are wired only after that.
        onInitDatabase();
        initButtons();
        initListView();
    }

    /**
     * 버튼 초기화 함수
     */
    private void initButtons()
    {
        //------------------------------------------------------------------------------------------
        // 검색바 클릭 가능 처리
        //------------------------------------------------------------------------------------------
        getView(BusTransViews.EditStart, View.class).setClickable(true);
        getView(BusTransViews.EditEnd, View.class).setClickable(true);

        //------------------------------------------------------------------------------------------
        // 검색바 클릭시 처리 함수
        //------------------------------------------------------------------------------------------
        // 출발
        getView(BusTransViews.EditStart, View.class).setOnClickListener((v) ->
        {
            onClickSearchEditText(BUSSTOP_START);
        });

        // 도착
        getView(BusTransViews.EditEnd, View.class).setOnClickListener((v) ->
        {
            onClickSearchEditText(BUSSTOP_END);
        });

        //------------------------------------------------------------------------------------------
        // 포커스 변경시 처리하는 함수
        //------------------------------------------------------------------------------------------
        // 출발
        getView(BusTransViews.EditStart, View.class).setOnFocusChangeListener((v, hasFocus) ->
        {
            // Only gaining focus counts; losing focus does nothing.
            if (!hasFocus)
            {
                return;
            }

            // Turns focus gained without a tap, for example by keyboard navigation, into the same
            // click handler, so both paths reach onClickSearchEditText(BUSSTOP_START).
            getView(BusTransViews.EditStart, View.class).performClick();
        });

        // 도착
        getView(BusTransViews.EditEnd, View.class).setOnFocusChangeListener((v, hasFocus) ->
        {
            if (!hasFocus)
            {
                return;
            }

            // Same rule for the end field, which leads to onClickSearchEditText(BUSSTOP_END).
            getView(BusTransViews.EditEnd, View.class).performClick();
        });

        //------------------------------------------------------------------------------------------
        // 검색버튼 클릭시 처리 함수
        //------------------------------------------------------------------------------------------
        getView(BusTransViews.BtnSearch, View.class).setOnClickListener((v) ->
        {
            onClickSearchButton();
        });

        //------------------------------------------------------------------------------------------
        // 즐겨찾기 버튼 클릭시 처리
        //------------------------------------------------------------------------------------------
        // 출발
        getView(BusTransViews.BtnFavoriteStart, View.class).setOnClickListener((v) ->
        {
            onClickFavoriteButton(BUSSTOP_START);
        });

        // 도착
        getView(BusTransViews.BtnFavoriteEnd, View.class).setOnClickListener((v) ->
        {
            onClickFavoriteButton(BUSSTOP_END);
        });
    }

    /**
     * 리스트뷰 처리 함수
     */
    private void initListView()
    {
        //------------------------------------------------------------------------------------------
        // 어댑터 생성
        //------------------------------------------------------------------------------------------
        mAdapterBusTrans = onCreateListViewAdpater();

        //------------------------------------------------------------------------------------------
        // 리스트뷰 처리
        //------------------------------------------------------------------------------------------
        ListView listView = getView(BusTransViews.ListView, ListView.class);
        // The empty message shows whenever the adapter has no rows.
        listView.setEmptyView(getView(BusTransViews.TvEmptyMsg, View.class));
        listView.setAdapter(mAdapterBusTrans);
        // Item clicks go straight to the subclass hook with the list position and row id.
        listView.setOnItemClickListener(this::onListItemClick);
    }

    protected void notifyDataSetChanged()
    {
        // Does nothing while the fragment is detached or before initListView has created the
        // adapter, so a subclass may call it at any point in the lifecycle.
        if (!isAdded())
        {
            return;
        }

        if (mAdapterBusTrans == null)
        {
            return;
        }

        mAdapterBusTrans.notifyDataSetChanged();
    }

    //----------------------------------------------------------------------------------------------
    // 콜백 함수들
    //----------------------------------------------------------------------------------------------

    /**
     * 데이터 베이스 초기화
     */
    protected abstract void onInitDatabase();

    /**
     * 리스트뷰 어댑터 생성
     *
     * @return
     */
    protected abstract ArrayAdapter onCreateListViewAdpater();

    /**
     * 출발/도착지 변경 가능한 항목이 클릭한 경우
     *
     * @param busStopDirection
     */
    protected abstract void onClickSearchEditText(int busStopDirection);

    /**
     * 즐겨찾기 버튼 클릭
     *
     * @param busStopDirection
     */
    protected abstract void onClickFavoriteButton(int busStopDirection);

    /**
     * 검색 버튼 클릭
     */
    protected abstract void onClickSearchButton();

    /**
     * 리스트 클릭시 처리함
     *
     * @param adapterView
     * @param view
     * @param i
     * @param l
     */
    protected abstract void onListItemClick(AdapterView adapterView, View view, int i, long l);

    //----------------------------------------------------------------------------------------------
    // UI 관련 클래스
    //----------------------------------------------------------------------------------------------
    public enum BusTransViews implements IViewClass
    {
        /**
         * The ids match the tags set in onCreateView; each class records the widget type expected
         * for that view.
         */
        LayoutTopBar(R.id.search_trans_layout_topbar, LinearLayout.class),
        EditStart(R.id.search_trans_edit_start, EditText.class),
        EditEnd(R.id.search_trans_edit_end, EditText.class),
        BtnFavoriteStart(R.id.search_trans_btn_favorite_start, Button.class),
        BtnFavoriteEnd(R.id.search_trans_btn_favorite_end, Button.class),
        BtnSearch(R.id.search_trans_btn_search, Button.class),
        /**
         * The class literal is qualified so that it names the widget type and not this enum's
         * constant of the same name.
         */
        ListView(R.id.search_trans_listview, android.widget.ListView.class),
        TvEmptyMsg(R.id.search_trans_empty, TextView.class);

        private int id;
        private Class type;

        private BusTransViews(int id, Class type)
        {
            this.id = id;
            this.type = type;
        }

        @Override
        public Class getType()
        {
            return this.type;
        }

        @Override
        public int getId()
        {
            return this.id;
        }
    }
}
