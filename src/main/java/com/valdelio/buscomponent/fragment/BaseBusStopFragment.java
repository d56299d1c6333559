/*
 * Abstract base for a bus-stop screen: it inflates layout_busstop, maps six buttons to BusStopBtn
 * values passed to onClickButton, and hosts a pull-to-refresh list where a tap opens a bus line
 * and a long press registers an alarm. Arguments are read in onActivityCreated, after the view and
 * list exist, followed by onInitDataBase, onInitBusStopInfo and onStartAction, which triggers a
 * Refresh click when isFirst() is true. Helpers that update the list or empty message check
 * isAdded first, so they can be called from callbacks that may finish after the fragment is
 * detached.
 */
package com.valdelio.buscomponent.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;

import com.valdelio.buscomponent.R;
import com.valdelio.buscomponent.databinding.LayoutBusstopBinding;
import com.google.android.gms.maps.model.LatLng;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Iterator;
import java.util.List;

/**
 * 버스정류장 페이지의 부모 클래스
 * LayoutBusstopBinding 과 연동하여 사용한다.
 */
public abstract class BaseBusStopFragment extends BaseFragment {

    /**
     * Values passed to onClickButton; initButtons binds Map, Favorite, Refresh, Around, Through
     * and SignBoard to buttons.
     */
    public enum BusStopBtn {
        Around,
        AroundCoupon,
        Favorite,
        Map,
        Refresh,
        SignBoard,
        Through
    }

    /**
     * Replaced through setListViewAdapter so the field and the list always refer to the same
     * adapter.
     */
    private ArrayAdapter mAdapterListView = null;
    private boolean mIsPullDown = false;
    protected LayoutBusstopBinding viewBinding = null;

    // Fragment 화면 View 생성 함수
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.layout_busstop, container, false);
        return viewBinding.getRoot();
    }

    // Fragment View 생성 이후 초기화
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initButtons(); // 버튼 초기화
        initListView(); // 리스트뷰 초기화
    }

    // Activity 초기화 및 초기 Action 후처리
    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Saved state wins over fragment arguments when the fragment is recreated.
        if(null != savedInstanceState){
            onInitArgument(savedInstanceState);
        } else {
            onInitArgument(getArguments());
        }

        onInitDataBase();
        onInitBusStopInfo();

        // Called last so database and stop info are ready before the first refresh.
        onStartAction();
    }

    // 화면 시작시 Action 수행
    protected void onStartAction(){
        if(isFirst()){
            // Goes through onClickButton, so the first load takes the same path as a Refresh
            // button press.
            onClickButton(BusStopBtn.Refresh);
        }
    }

    // 버튼 초기화 및  OnClickListener 등록
    protected void initButtons() {
        viewBinding.busstopBtnMap.setOnClickListener(view -> onClickButton(BusStopBtn.Map)); // 맵
        viewBinding.busstopBtnFavorite.setOnClickListener(view -> onClickButton(BusStopBtn.Favorite)); // 즐겨찾기
        viewBinding.busstopBtnRefresh.setOnClickListener(view -> onClickButton(BusStopBtn.Refresh)); // 새로고침
        viewBinding.busstopBtnAround.setOnClickListener(view -> onClickButton(BusStopBtn.Around)); // 주변
        viewBinding.busstopBtnThrough.setOnClickListener(view -> onClickButton(BusStopBtn.Through)); // 경유
        viewBinding.busstopBtnSign.setOnClickListener(view -> onClickButton(BusStopBtn.SignBoard)); // 전광판
    }

    // 초기화, 버튼 및 리스트뷰 이벤트 처리
    protected abstract void onInitDataBase();
    protected abstract void onInitBusStopInfo();
    protected abstract void onClickButton(BusStopBtn button);
    protected abstract void onInitArgument(Bundle argument);
    protected abstract void onClickBusLine(AdapterView<?> parent, View view, int position, long id);
    protected abstract void onRegisterAlarm(AdapterView<?> parent, View view, int position, long id);

    // 리스트뷰 초기화
    protected void initListView() {

        // Uses setListViewAdapter so the stored adapter matches the one on the list; subclasses
        // can swap adapters later the same way.
        setListViewAdapter(onCreateListViewAdapter());

        // 리스트를 당겨서 새로고침 할 때 동작
        viewBinding.busstopListview.setOnRefreshListener(refreshView -> {
            String label = DateUtils.formatDateTime(getAttachedActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            // Set before onPullDownRefresh so the subclass can check isPullDown() during the
            // refresh.
            mIsPullDown = true;

            onPullDownRefresh();
        });

        viewBinding.busstopListview.setOnItemClickListener(this::onClickBusLine);
        // Returning true marks the long press as handled, so no item click follows it.
        viewBinding.busstopListview.getRefreshableView().setOnItemLongClickListener((parent, view, position, id) -> {
            onRegisterAlarm(parent, view, position, id);
            return true;
        });
        // The empty layout is shown whenever the adapter has no items.
        viewBinding.busstopListview.setEmptyView(viewBinding.busstopEmptyLayout.emptyLayout);
    }

    // 리스트뷰 Adapter 생성
    protected abstract ArrayAdapter onCreateListViewAdapter();

    protected void setListViewAdapter(ArrayAdapter adapter){
        mAdapterListView = adapter;
        viewBinding.busstopListview.setAdapter(mAdapterListView);
    }

    // 풀다운 새로고침
    protected abstract void onPullDownRefresh();
    protected abstract String getBusStopName();
    protected abstract LatLng onBusStopGeoPoint();

    // 리스트뷰 정보 얻기
    protected PullToRefreshListView getListView() {
        return viewBinding.busstopListview;
    }

    // 리스트뷰 데이터 변경 Refresh
    protected synchronized void listViewDataChange() {

        // synchronized serialises concurrent callers on this instance; the isAdded check skips
        // notification once the fragment is detached.
        if(!isAdded()) return;

        if(null!=mAdapterListView){
            mAdapterListView.notifyDataSetChanged();
        }
    }

    // 풀다운 새로고침 종료 알림
    protected void pullDownRefreshComplete() {
        viewBinding.busstopListview.onRefreshComplete();
        mIsPullDown = false;
    }

    // 리스트 항목이 없을때 표시될 메시지
    protected void setEmptyMessage(String message) {
        // When the fragment is not added, the message is not set and the call does nothing.
        if (isAdded()) {
            viewBinding.busstopEmptyLayout.emptyMessage.setText(message);
        }
    }

    protected void refreshComplete() {
        if(!isAdded()) return;

        // Acts only while the list shows a refresh; otherwise it does nothing and leaves
        // mIsPullDown unchanged.
        if (viewBinding.busstopListview.isRefreshing()) {
            viewBinding.busstopListview.onRefreshComplete();
            mIsPullDown = false;
        }
    }

    // 풀다운 새로고침 중인지 여부 리턴
    protected boolean isPullDown() {
        return mIsPullDown;
    }

    // 알람 서비스가 동작중인지 체크
    @SuppressWarnings("rawtypes")
    protected boolean isAlarmServiceRunning(Class svcClass) {

        // Integer.MAX_VALUE asks for every running service; on recent Android releases the list is
        // limited to the calling app's own services.
        List<ActivityManager.RunningServiceInfo> svcList = ((ActivityManager)getAttachedActivity().getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE);
        Iterator iterator = svcList.iterator();
        while (iterator.hasNext())
            if (svcClass.getName().equals(((ActivityManager.RunningServiceInfo)iterator.next()).service.getClassName())) {
                return true;
            }
        return false;
    }
}
