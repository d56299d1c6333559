/*
 * Abstract base for a bus-route screen: it inflates layout_busroute through data binding, wires
 * six function buttons and a pull-to-refresh list to abstract hooks, and slides the top bus-info
 * panel up or down as the user scrolls. The lifecycle fixes the order: onCreate passes arguments
 * to onInitArgument, onViewCreated builds buttons and the list (calling onCreateListViewAdapter),
 * then onActivityCreated calls onInitDataBase followed by onInitBusLineInfo. A pull gesture sets a
 * flag and calls onPullDownRefresh, and subclasses end it with pullDownRefreshComplete, which
 * stops the spinner and clears the flag.
 */
package com.valdelio.buscomponent.fragment;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.valdelio.buscomponent.Enums;
import com.valdelio.buscomponent.R;
import com.valdelio.buscomponent.databinding.LayoutBusrouteBinding;
import com.valdelio.buscomponent.model.OnDetectScrollListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 버스노선 페이지의 부모 클래스
 * LayoutBusrouteBinding 과 연동하여 사용한다.
 */

public abstract class BaseBusRouteFragment extends BaseFragment implements OnDetectScrollListener {
    /**
     * Kept so listViewDataChange can notify it; it stays null until initListView runs.
     */
    private ArrayAdapter mAdapterListView = null; // 리스트뷰 adapter
    /**
     * True from the pull gesture until pullDownRefreshComplete is called.
     */
    private boolean mIsPullDown = false; // 풀다운 용 변수
    protected LayoutBusrouteBinding viewBinding = null; // LayoutBusrouteBinding 클래스 인스턴스

    /**
     * Last top margin computed by the slide animation, shared between applyTransformation and
     * onAnimationEnd of whichever animation ran most recently.
     */
    private int mMargin = 0; // 뷰 애니메이션에 사용된다.

    // Fragment 생성시 초기화를 위한 함수호출
    @Override public void onCreate(Bundle svdInstanceState) {
        super.onCreate(svdInstanceState);

        // Saved state wins over fragment arguments. This runs before onCreateView, so viewBinding
        // is still null inside onInitArgument.
        onInitArgument((svdInstanceState == null) ? getArguments() : svdInstanceState);
    }

    // Fragment 화면 View 생성 함수
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.layout_busroute, container, false);
        return viewBinding.getRoot();
    }

    // Fragment View 생성 이후 초기화
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initButtons(); // 버튼 초기화
        initListView(); // 리스트뷰 초기화
    }

    // Activity 생성 이후 데이터 초기화
    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onViewCreated, so the binding and list adapter already exist when subclasses
        // load data.
        onInitDataBase(); // 데이터베이스 초기화
        onInitBusLineInfo(); // 버스노선 정보 초기화
    }

    // 버튼 초기화 및  OnClickListener 등록
    private void initButtons() {
        viewBinding.busrouteBtnFavorite.setOnClickListener(view -> onClickFunctionButton(Enums.FunctionButtons.FAVORITE)); // 버스즐겨찾기
        viewBinding.busrouteBtnMap.setOnClickListener(view -> onClickFunctionButton(Enums.FunctionButtons.MAP)); // 버스맵
        viewBinding.busrouteBtnTime.setOnClickListener(view -> onClickFunctionButton(Enums.FunctionButtons.BUSTIME)); // 시간표
        viewBinding.busrouteBtnTopdown.setOnClickListener(view -> onClickFunctionButton(Enums.FunctionButtons.TOPDOWN)); // 상행노선
        viewBinding.busrouteBtnDowntop.setOnClickListener(view -> onClickFunctionButton(Enums.FunctionButtons.DOWNTOP)); // 하행노선
        viewBinding.busrouteBtnRefresh.setOnClickListener(view -> onClickFunctionButton(Enums.FunctionButtons.REFRESH)); // 새로고침
    }

    // 리스트뷰 초기화 및  OnRefreshListener 등록
    private void initListView() {
        // A fresh adapter is created each time the view is created and handed to the list.
        mAdapterListView = onCreateListViewAdapter();

        PullToRefreshListView listView = viewBinding.listviewSearchBusline;
        listView.setAdapter(mAdapterListView);

        // 리스트를 당겨서 새로고침 할 때 동작
        listView.setOnRefreshListener(refreshView -> {
            String label = DateUtils.formatDateTime(getAttachedActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            // Set before onPullDownRefresh so the subclass can call isPullDown() inside its
            // refresh.
            mIsPullDown = true;

            onPullDownRefresh();
        });

        listView.setOnItemClickListener(this::onClickListViewBusStop);

        // 스크롤 방향에 따라 상단 버스정보 영역 슬라이드
        listView.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastFirstItem = 0, mScrollState = SCROLL_STATE_IDLE;
            @Override public void onScrollStateChanged(AbsListView view, int scrollState) { mScrollState = scrollState; }
            // 사용자가 스크롤할 때만: 헤더가 움직여 리스트 높이가 바뀌며 생기는 변화는 무시한다
            @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: while the user drags or flings, the first visible item goes from 3 to
                // 5, so onDownScrolling runs; going from 5 to 3 runs onUpScrolling.
                if (mScrollState != SCROLL_STATE_IDLE && firstVisibleItem > mLastFirstItem) onDownScrolling();
                else if (mScrollState != SCROLL_STATE_IDLE && firstVisibleItem < mLastFirstItem) onUpScrolling();
                // Updated on every call, idle or not, so a change caused by relayout is not
                // counted as movement on the next user scroll.
                mLastFirstItem = firstVisibleItem;
            }
        });

        viewBinding.emptyLayout.emptyMessage.setText("노선정보를 불러오는중");
        listView.setEmptyView(viewBinding.emptyLayout.emptyLayout);
    }

    // 리스트뷰 OnItemClickListener
    protected abstract void onClickListViewBusStop(AdapterView<?> adapterView, View view, int i, long l);

    // 기능버튼 OnClickListener
    protected abstract void onClickFunctionButton(Enums.FunctionButtons functionButton);

    // 상단 스크롤
    @Override public void onUpScrolling() {
        Log.i("stest","scrolling up...");
        mScrollStatus = -1;
        slideAnimation(-1);
    }

    // 하단 스크롤
    @Override public void onDownScrolling() {
        Log.i("stest","scrolling down...");
        mScrollStatus = 1;
        slideAnimation(1);
    }

    private int mScrollStatus =0; // 0: 일반상태 , 1 : 하단스크롤, -1 : 상단스크롤

    // ListView 스크롤시 상단 버스정보 영역 슬라이드 애니메이션
    private void slideAnimation(int direction){

        final LinearLayout layout = viewBinding.busrouteLayoutBusinfo;

        // Assumes the panel sits inside a RelativeLayout; the cast throws ClassCastException
        // otherwise.
        int topMargin = ((RelativeLayout.LayoutParams)layout.getLayoutParams()).topMargin;

        // Height and starting margin are captured once, so each frame is offset from where this
        // animation began rather than from the previous frame.
        final int height= layout.getHeight();
        final int currentTopMargin = topMargin;
        final int slideDirection = direction;

        Animation anim = new Animation() {

            @Override protected void applyTransformation(float interpolatedTime, Transformation t) {

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)layout.getLayoutParams();

                // Example with height 200: sliding up (direction 1) from margin 0, at
                // interpolatedTime 0.5 the margin is 0 - 100 = -100 and at 1.0 it reaches -200;
                // sliding down from -200 gives -100, then 0.
                mMargin = (int)(height * interpolatedTime);

                if(1 == slideDirection) {
                    mMargin = currentTopMargin - mMargin;
                    // Clamp: starting from -150 and moving up by 200 would give -350, so the
                    // margin is held at -200 and the panel never rises more than its own height.
                    if (mMargin <= -height) mMargin = -height;
                }else{
                    mMargin = currentTopMargin + mMargin;
                    // Clamp so the panel never moves below its resting position of margin 0.
                    if (mMargin >= 0) mMargin = 0;
                }

                params.topMargin = mMargin;


                Log.i("stest","margin : " + mMargin);

                // Applying the params every frame triggers a relayout, so views laid out relative
                // to the panel move with it.
                layout.setLayoutParams(params);
            }
        };

        anim.setDuration(500);
        anim.setFillEnabled(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {  }

            @Override public void onAnimationRepeat(Animation animation) { }

            @Override public void onAnimationEnd(Animation animation) {
                // Re-clamps mMargin and re-applies the layout's current params, which already hold
                // the margin set by the last frame.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)layout.getLayoutParams();

                if(1 == slideDirection) {
                    if (mMargin <= -height) mMargin = -height;
                }else{
                    if (mMargin >= 0) mMargin = 0;
                }

                layout.setLayoutParams(params);
            }
        });

        // Starting a new animation replaces any one still running on this layout; the new one
        // begins from the margin reached so far.
        layout.startAnimation(anim);

    }

    // Argument 정보를 이용하여 초기화를 하며 일반적으로 Argument 를 멤버변수로 설정한다.
    protected abstract void onInitArgument(Bundle argument);

    // 데이터베이스 초기화
    protected abstract void onInitDataBase();

    // 버스 노선 정보 초기화
    protected abstract void onInitBusLineInfo();

    // 버스 노선 이름 조회
    protected abstract String getBusLineName();

    // 리스트뷰 Adapter 생성
    protected abstract ArrayAdapter onCreateListViewAdapter();

    // 풀다운 새로고침 구현 함수
    protected abstract void onPullDownRefresh();

    // 풀다운 새로고침 중인지 여부 리턴
    protected boolean isPullDown() {
        return mIsPullDown;
    }

    // 풀다운 새로고침 종료 알림
    protected void pullDownRefreshComplete() {
        // Stops the pull-to-refresh spinner and clears the flag so isPullDown returns false
        // afterwards.
        viewBinding.listviewSearchBusline.onRefreshComplete();
        mIsPullDown = false;
    }

    protected void setEmptyMessage(String message){
        // Any exception is swallowed, so a call made while viewBinding is still null does nothing.
        try {
            viewBinding.emptyLayout.emptyMessage.setText(message);
        }catch(Exception e){
        }
    }

    // 버스노선 상단 버스이름 설정
    protected void setTopTitle(CharSequence text) { viewBinding.busrouteTvTitle.setText(text); }

    // 버스노선 기/종점 정류장 이름 설정
    protected void setStartEndStop(String text) { viewBinding.busrouteTvStartend.setText(text); }

    // 버스노선 첫배차시간 설정
    protected void setFirstTime(String text) { viewBinding.busrouteTvFirst.setText(text); }

    // 버스노선 막차시간 설정
    protected void setLastTime(String text) { viewBinding.busrouteTvLast.setText(text); }

    // 버스노선 배차시간 설정
    protected void setTerm(String text) { viewBinding.busrouteTvTerm.setText(text); }

    // 리스트뷰 데이터 변경 알림
    protected void listViewDataChange() {
        // The null check covers calls made before initListView has created the adapter.
        if(null!=mAdapterListView){
            mAdapterListView.notifyDataSetChanged();
        }
    }

    // 리스트뷰 정보 얻기
    protected PullToRefreshListView getListView() {
        // Returns the pull-to-refresh wrapper; the plain ListView comes from its
        // getRefreshableView.
        return viewBinding.listviewSearchBusline;
    }
}
