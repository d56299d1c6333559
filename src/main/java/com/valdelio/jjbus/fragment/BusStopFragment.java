/*
 * Shows one bus stop and a list that switches between live arrival times and the routes passing
 * the stop. The stop id comes from saved state or the arguments, and the stop record is loaded
 * from the local database before anything is drawn. onStartAction either redraws a list already
 * held for the current mode or starts a refresh, which shows a loading dialog and calls the remote
 * API. Arrival-time errors fall back to a background task, and each finishing path builds a new
 * adapter, ends the pull-down spinner and dismisses the dialog. Preference changes and alarm
 * events from the event bus redraw or refetch the list, and tapping a row opens the route screen
 * for that route and this stop.
 */
package com.valdelio.jjbus.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.valdelio.buscomponent.Enums;
import com.valdelio.buscomponent.activity.MapV2Activity;
import com.valdelio.buscomponent.appInfo.BusAppManager;
import com.valdelio.buscomponent.control.MessageBox;
import com.valdelio.buscomponent.control.UpdateMessageBox;
import com.valdelio.buscomponent.database.FavoriteDB;
import com.valdelio.buscomponent.dialog.DialogController;
import com.valdelio.buscomponent.dialog.LoadingDialogFragment;
import com.valdelio.buscomponent.fragment.BaseBusStopFragment;
import com.valdelio.buscomponent.fragment.BaseFavoriteFragment;
import com.valdelio.buscomponent.map.ParcelableMapPointInfo;
import com.valdelio.buscomponent.model.FavoriteData;
import com.valdelio.buscomponent.util.Convert;
import com.valdelio.buscomponent.util.NotificationUtil;
import com.valdelio.buscomponent.util.PreferencesUtil;
import com.valdelio.buscomponent.util.ToastUtil;
import com.valdelio.jjbus.R;
import com.valdelio.jjbus.adapter.AdapterBusStopArrivalTime;
import com.valdelio.jjbus.adapter.AdapterBusStopGroupArrivalTime;
import com.valdelio.jjbus.adapter.AdapterBusStopThroughBus;
import com.valdelio.jjbus.api.BusApiCaller;
import com.valdelio.jjbus.api.BusApiFromApi;
import com.valdelio.jjbus.api.ThroughBusCache;
import com.valdelio.jjbus.dbaccess.AppDB;
import com.valdelio.jjbus.event.AlarmRegisteredEvent;
import com.valdelio.jjbus.model.BusArrivalGroupInfoData;
import com.valdelio.jjbus.model.BusArrivalInfoData;
import com.valdelio.jjbus.model.BusArrivalInfoMapData;
import com.valdelio.jjbus.model.BusStopData;
import com.valdelio.jjbus.model.BusStopThroughBusData;
import com.valdelio.jjbus.task.TaskExecutor;
import com.valdelio.jjbus.util.JjbusUtil;
import com.google.android.gms.maps.model.LatLng;

import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BusStopFragment extends BaseBusStopFragment {
    /**
     * Loaded in onInitDataBase from stopStdId. Most handlers below read it without a null check.
     */
    private BusStopData currentBusStop = null;
    /**
     * The last arrival result, sorted in place. It stays null until the first arrival fetch
     * succeeds, and onStartAction and onSharedPreferenceChanged use null to mean there is nothing
     * to redraw.
     */
    private List<BusArrivalInfoData> busArrivalInfoList = null;
    private BusArrivalInfoMapData busArrivalInfoMapData = null;
    /**
     * The last through-route result, sorted by route number. It is null until that fetch succeeds.
     */
    private List<BusStopThroughBusData> busStopThroughBusList = null;
    /**
     * The loading dialog shown most recently. Each refresh replaces the reference, and every
     * attach or error method dismisses it when it is non-null.
     */
    private DialogController progress = null;
    /**
     * Key for the stop in saved state, API calls, alarm bundles and alarm event matching; 0 means
     * no stop was given.
     */
    private int stopStdId = 0;
    /**
     * Which list is shown: false for arrival times, true for through routes. onClickThrough flips
     * it, and the refresh, restart and preference handlers read it.
     */
    private boolean isThroughBus = false;

    @Override
    public void onResume()
    {
        super.onResume();
        limitToast();
    }

    private void limitToast()
	{
		try {
		    String toastMsg = (String) BusAppManager.getInstance().getEnvironmentValue("msg_busstop");
		} catch(Exception ex){

		}
	}


    /**
     * Saved state is checked first so the id survives recreation; onSaveInstanceState writes it
     * under the same key. Bundle.getInt gives 0 for a missing key, and 0 closes the screen.
     */
    @Override
    protected void onInitArgument(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            stopStdId = savedInstanceState.getInt("stopStdId");
        }else{
            stopStdId = getArguments().getInt("stopStdId");
        }
        if(stopStdId == 0)
            finish();
    }

    /**
     * A stop id with no database row shows an error toast and closes the screen. The through
     * button is labelled with the name of the other list, so in arrival mode it offers through
     * routes.
     */
    @Override
    protected void onInitDataBase() {
        AppDB db = new AppDB(getAttachedActivity());
        currentBusStop = db.getBusStopInfo(stopStdId);
        if(currentBusStop == null){
            ToastUtil.show(getAttachedActivity(), "Error : 정류장의 정보가 없습니다");
            finish();
        }

        viewBinding.busstopBtnSign.setVisibility(View.GONE);
        viewBinding.busstopBtnThrough.setText(isThroughBus ? "도착정보" : "경유노선");
    }

    /**
     * Reuses a list already held for the current mode, for example when the view is rebuilt,
     * instead of fetching again. Held arrivals do not count while through-route mode is on, so
     * switching modes always leads to a full refresh with the loading dialog.
     */
    @Override
    protected void onStartAction() {
        Log.d("jjbus", "onStartAction");
        if(busArrivalInfoList != null && !isThroughBus) {
            setArrivalInfo();
        }else if(busStopThroughBusList != null && isThroughBus){
            attachThroughBus();
        }else{
            onClickButton(BusStopBtn.Refresh);
        }
    }

    @Override
    protected String getBusStopName() {
        return currentBusStop.getStopName();
    }

    @Override
    protected ArrayAdapter onCreateListViewAdapter() {
        return null;
    }

    @Override
    protected void onClickButton(BusStopBtn type) {
        switch(type)
        {
            case Refresh:
                onClickRefresh();
                break;
            case Favorite:
                onClickFavorite();
                break;
            case Map:
                onClickMap();
                break;
            case Through:
                onClickThrough();
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("stopStdId", stopStdId);
    }

    /**
     * Fetches without showing a loading dialog. onClickRefresh shows one first and then calls this
     * method.
     */
    @Override
    protected void onPullDownRefresh() {
        if(isThroughBus)
            callApiThroughBus();
        else
            callApiArrivalTime();
    }

    @Override
    protected LatLng onBusStopGeoPoint() {
        return new LatLng(currentBusStop.getLat(), currentBusStop.getLon());
    }

    @Override
    protected void onInitBusStopInfo() {

        viewBinding.busstopName.setText(currentBusStop.getStopName());
        viewBinding.busstopNo.setText(String.format("(%s)", currentBusStop.getStopId()));
        if(TextUtils.isEmpty(currentBusStop.getDirection())){
            viewBinding.busstopDirection.setVisibility(View.GONE);
        }else{
            viewBinding.busstopDirection.setText(currentBusStop.getDirection());
        }
    }

    /**
     * Finds the route std id for the tapped row and opens the route screen with it. Exceptions are
     * caught, so a row whose id fails Integer.parseInt is ignored.
     */
    @Override
    protected void onClickBusLine(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            if (adapterView.getItemAtPosition(i) instanceof BusArrivalInfoData) {
                BusArrivalInfoData data = (BusArrivalInfoData) adapterView.getItemAtPosition(i);
                // Arrival rows without a route std id are resolved through ThroughBusCache, keyed
                // by this stop and the route display name built from the route id and class. A
                // loading dialog stays up until the callback opens the route screen.
                if(data.getBrtStdid() == null){
                    String name = JjbusUtil.getBusLineName(data.getBrtId(), data.getBrtClass());
                    progress = LoadingDialogFragment.getInstance("조회중");
                    progress.show(getHostFragmentManager(), "dialog");
                    ThroughBusCache.getInstance().getBrtStdId(getAttachedActivity(),
                            currentBusStop.getStopStdId(),
                            name,
                            new ThroughBusCache.CacheBusLineIdCallback() {
                                @Override
                                public void success(int busStopStdId, String busLineName, int brtStdId) {
                                    if(progress != null)
                                        progress.dismissAllowingStateLoss();
                                    startBusRouteActivity(brtStdId, currentBusStop.getStopStdId());
                                }
                            });
                }else{
                    startBusRouteActivity(Integer.parseInt(data.getBrtStdid()), currentBusStop.getStopStdId());
                }

            } else if (adapterView.getItemAtPosition(i) instanceof BusStopThroughBusData) {
                BusStopThroughBusData data = (BusStopThroughBusData) adapterView.getItemAtPosition(i);
                startBusRouteActivity(data.getBrtStdId(), currentBusStop.getStopStdId());

            } else if (adapterView.getItemAtPosition(i) instanceof BusArrivalGroupInfoData) {
                BusArrivalGroupInfoData data = (BusArrivalGroupInfoData) adapterView.getItemAtPosition(i);
                startBusRouteActivity(Integer.parseInt(data.getBrtStdid()), currentBusStop.getStopStdId());
            }
        }catch(Exception ex){}
    }

    /**
     * If notifications or the "jjbus_bus_alarm_channel" channel are off, no alarm is registered;
     * the user is asked whether to open the notification settings instead.
     */
    @Override
    protected void onRegisterAlarm(AdapterView<?> adapterView, View view, int i, long l) {
        if(!NotificationUtil.isNotificationEnabled(getContext()) ||
        !NotificationUtil.isChannelEnabled(getContext(), "jjbus_bus_alarm_channel")){
            MessageBox.show(getContext(), "알람 비활성화로 등록 불가", "알람 설정으로 이동하시겠습니까?", Enums.MessageBoxButtons.YesNo, new MessageBox.IMessageBoxResult(){
                @Override
                public void OnClickListener(Enums.MessageBoxResult result) {
                    if(result == Enums.MessageBoxResult.Yes)
                        NotificationUtil.openNotificationSettings(getContext());
                }
            });
        }else {
            Bundle b = new Bundle();
            b.putInt("stopStdId", this.stopStdId);
            // If the item is none of the three types, the bundle carries only stopStdId. A missing
            // route std id is passed as 0, which the alarm dialog reports as an error.
            if (adapterView.getItemAtPosition(i) instanceof BusArrivalInfoData) {
                // NumberUtils.toInt returns 0 for a null or non-numeric id, so, unlike
                // onClickBusLine, this path never throws on a bad id.
                b.putInt("brtStdId", NumberUtils.toInt(((BusArrivalInfoData) adapterView.getItemAtPosition(i)).getBrtStdid()));
            } else if (adapterView.getItemAtPosition(i) instanceof BusStopThroughBusData) {
                b.putInt("brtStdId", ((BusStopThroughBusData) adapterView.getItemAtPosition(i)).getBrtStdId());
            } else if (adapterView.getItemAtPosition(i) instanceof BusArrivalGroupInfoData) {
                b.putInt("brtStdId", NumberUtils.toInt(((BusArrivalGroupInfoData) adapterView.getItemAtPosition(i)).getBrtStdid()));
            }

            AlarmDialogFragment newFragment = new AlarmDialogFragment();
            newFragment.setArguments(b);
            newFragment.show(this.getAttachedActivity().getSupportFragmentManager(), newFragment.getTag());
        }
    }

    /**
     * Both ids go to BusRouteFragment, which gets the route and the stop it was opened from.
     */
    private void startBusRouteActivity(int brtStdId, int stopStdId) {
        Bundle b = new Bundle();
        b.putInt("brtStdId", brtStdId);
        b.putInt("stopStdId", stopStdId);
        navigateFragment(BusRouteFragment.class.getName(), b);
    }

    /**
     * The primary arrival fetch. On an error it reports to Sentry and runs the TaskExecutor
     * fallback once instead of showing a failure, so the error message appears only when the
     * fallback also fails.
     */
    private void callApiArrivalTime() {
        BusApiCaller.BusApiListener<List<BusArrivalInfoData>> listener = new BusApiCaller.BusApiListener<List<BusArrivalInfoData>>() {
            @Override
            public void apiSuccess(List<BusArrivalInfoData> result) {
                arrivalTimeSuccess(result);
            }

            @Override
            public void apiError(Exception e) {
                Sentry.captureException(e);
                callApiArrivalTimeBackoff();
            }
        };
        BusApiFromApi.getInstance().busStopArrivalInfo(getAttachedActivity(), stopStdId, listener);
    }

    /**
     * Sends the stop id as a string. Its fail path is the only route to arrivalTimeError, and it
     * does not retry again.
     */
    private void callApiArrivalTimeBackoff() {
        TaskExecutor.executeArrivalInfoTask(getAttachedActivity(),
                false,
                Integer.toString(stopStdId),
                new TaskExecutor.TaskCallback<List<BusArrivalInfoData>>() {
                    @Override
                    public void success(List<BusArrivalInfoData> busArrivalInfoDataList) {
                        arrivalTimeSuccess(busArrivalInfoDataList);
                    }

                    @Override
                    public void fail(Exception ex) {
                        arrivalTimeError(ex);
                        Sentry.captureException(ex);
                    }
                });
    }

    /**
     * The through-route fetch has no fallback: an API error goes straight to throughBusError.
     */
    private void callApiThroughBus() {
        BusApiCaller.BusApiListener<List<BusStopThroughBusData>> listener = new BusApiCaller.BusApiListener<List<BusStopThroughBusData>>() {
            @Override
            public void apiSuccess(List<BusStopThroughBusData> result) {
                throughBusSuccess(result);
            }

            @Override
            public void apiError(Exception e) {
                throughBusError(e);
                Sentry.captureException(e);
            }
        };
        BusApiFromApi.getInstance().busStopThroughBusList(getAttachedActivity(), currentBusStop.getStopStdId(), listener);
    }

    /**
     * The list is stored before sorting, because sortArrivalInfo and later redraws both work on
     * the field.
     */
    private void arrivalTimeSuccess(List<BusArrivalInfoData> result) {
        busArrivalInfoList = result;
        sortArrivalInfo();
        setArrivalInfo();
    }

    /**
     * The "busStopOrder" preference 0, which is also the default, sorts by time; any other value
     * sorts by name. The sort is in place and needs busArrivalInfoList to be non-null.
     */
    protected void sortArrivalInfo(){
        int order = PreferencesUtil.getPreferenceInt(getAttachedActivity(), "busStopOrder", 0);
        if(order == 0)
            busArrivalInfoList.sort(BusArrivalInfoData.timeComparator);
        else
            busArrivalInfoList.sort(BusArrivalInfoData.nameComparator);
    }

    /**
     * The "arrivalStyle" preference 0, which is also the default, shows one row per arrival; any
     * other value shows grouped rows.
     */
    protected void setArrivalInfo(){
        int type = PreferencesUtil.getPreferenceInt(getAttachedActivity(), "arrivalStyle", 0);
        if(type == 0) {
            attachEachArrivalTime();
        }else {
            attachGroupArrivalTime();
        }
    }

    private void arrivalTimeError(Exception e) {
        // Runs before the isAdded check, so the pull-down spinner stops even when the fragment is
        // detached.
        refreshComplete();

        // getString and the toast need an attached fragment.
        if(isAdded()) {
            Log.e("jjbus", "arrivalTimeError");
            e.printStackTrace();
            setEmptyMessage(getString(R.string.err_api_fail));
            ToastUtil.show(getAttachedActivity(), getString(R.string.err_api_fail_toast));
        }

        if(progress!= null)
            progress.dismissAllowingStateLoss();
    }

    private void throughBusSuccess(List<BusStopThroughBusData> result) {
        busStopThroughBusList = result;

        // Sorts ascending by numeric route id, then by numeric route class. For example, ids "9"
        // and "10" compare as 9 < 10, so "9" comes first, where string order would put "10" first.
        Comparator<BusStopThroughBusData> comp = (BusStopThroughBusData o1, BusStopThroughBusData o2) -> {
            int n1 = Convert.toInt(o1.getBrtId());
            int n2 = Convert.toInt(o2.getBrtId());
            if(n1 == n2)
            {
                n1 = Convert.toInt(o1.getBrtClass());
                n2 = Convert.toInt(o2.getBrtClass());
                if(n1 == n2)
                    return 0;
                else if(n1 > n2)
                    return 1;
            }
            else if(n1 > n2)
                return 1;
            return -1;
        };

        Collections.sort(this.busStopThroughBusList, comp);
        attachThroughBus();
    }

    private void throughBusError(Exception e) {
        refreshComplete();
        // As in arrivalTimeError, the messages need an attached fragment.
        if(isAdded()) {
            setEmptyMessage(getString(R.string.err_api_fail));
            ToastUtil.show(getAttachedActivity(), getString(R.string.err_api_fail_toast));
        }
        if(progress != null)
            progress.dismissAllowingStateLoss();
    }

    /**
     * An empty result still gets an adapter, so the old rows are cleared and the empty message
     * explains how to refresh.
     */
    private void attachEachArrivalTime(){
        if(busArrivalInfoList.size() == 0)
            setEmptyMessage("도착정보가 없습니다\n\n새로고침을 하시면 도착정보가 갱신됩니다");

        AdapterBusStopArrivalTime adapter = new AdapterBusStopArrivalTime(
                getAttachedActivity(),
                R.layout.adapter_busstop_time,
                busArrivalInfoList,
                stopStdId,
                null);
        getListView().setAdapter(adapter);
        adapter.notifyDataSetChanged();

        refreshComplete();

        if(progress != null)
            progress.dismissAllowingStateLoss();
    }

    /**
     * A new map is built on each call, so the groups reflect only the current list. Unlike
     * attachEachArrivalTime, no empty message is set here.
     */
    private void attachGroupArrivalTime(){
        busArrivalInfoMapData = new BusArrivalInfoMapData();
        busArrivalInfoMapData.addList(busArrivalInfoList);

        AdapterBusStopGroupArrivalTime adapter = new AdapterBusStopGroupArrivalTime(
                getAttachedActivity(),
                R.layout.adapter_busstop_group_time,
                busArrivalInfoMapData.getList(),
                stopStdId,
                null);
        getListView().setAdapter(adapter);
        adapter.notifyDataSetChanged();

        refreshComplete();

        if(progress != null)
            progress.dismissAllowingStateLoss();
    }

    /**
     * Draws the through routes in the order set by throughBusSuccess. It also ends the refresh and
     * closes the dialog, as the arrival variants do.
     */
    private void attachThroughBus(){
        AdapterBusStopThroughBus adapter = new AdapterBusStopThroughBus(
                getAttachedActivity(),
                R.layout.adapter_busstop_throughbus,
                busStopThroughBusList);
        getListView().setAdapter(adapter);
        adapter.notifyDataSetChanged();

        refreshComplete();

        if(progress != null)
            progress.dismissAllowingStateLoss();
    }

    /**
     * The stop name is offered as the editable title. Confirming stores a bus-stop favorite whose
     * id is stopStdId as a string, which FavoriteFragment later converts back into the "stopStdId"
     * argument.
     */
    private void onClickFavorite(){
        String favoriteName = currentBusStop.getStopName();
        UpdateMessageBox.show(getAttachedActivity(), "즐겨찾기 추가", favoriteName, null, "확인", "취소", new UpdateMessageBox.iUpdateMessageBoxResult() {

            @Override
            public void onPostiveListener(Object sender, String newValue) {
                FavoriteData favo = new FavoriteData();
                favo.setType(BaseFavoriteFragment.FavoriteTabs.BusStop.getValue());
                favo.setId(String.valueOf(currentBusStop.getStopStdId()));
                favo.setTitle(newValue);
                favo.setSubtitle(currentBusStop.getStopName() + "(" + currentBusStop.getStopId() + ")");
                FavoriteDB db = new FavoriteDB(getAttachedActivity());
                if (db.insertFavorite(favo))
                    ToastUtil.show(getAttachedActivity(), "즐겨찾기 등록 완료");
                else
                    ToastUtil.show(getAttachedActivity(), "즐겨찾기 등록 실패");
            }

            @Override
            public void onNegativeListener(Object sender, String newValue) {

            }
        });
    }

    /**
     * The button label and the waiting message follow the current mode. The dialog shown here is
     * dismissed by whichever attach or error method finishes the fetch.
     */
    private void onClickRefresh(){
        Button btnThrough = viewBinding.busstopBtnThrough;
        if(!isThroughBus) {
            btnThrough.setText("경유노선");
            setEmptyMessage("도착정보를 조회중 입니다");
        }else{
            btnThrough.setText("도착정보");
            setEmptyMessage("경유노선을 조회중 입니다");
        }

        progress = LoadingDialogFragment.getInstance("정류장 도착정보 조회중");
        progress.show(getHostFragmentManager(), "dialog");

        onPullDownRefresh();
    }

    /**
     * The mode is flipped before the refresh, so onClickRefresh relabels the button and
     * onPullDownRefresh calls the API for the new mode.
     */
    private void onClickThrough() {
        isThroughBus = !isThroughBus;
        onClickButton(BaseBusStopFragment.BusStopBtn.Refresh);
    }

    /**
     * Opens MapV2Activity with a one-item list holding a NORMAL marker for this stop, since
     * "point_data" carries a list of points.
     */
    private void onClickMap() {
        ArrayList<ParcelableMapPointInfo> parcelables = new ArrayList<ParcelableMapPointInfo>();
        ParcelableMapPointInfo point = new ParcelableMapPointInfo();
        point.id = currentBusStop.getStopId();
        point.name = currentBusStop.getStopName();
        point.direction = currentBusStop.getDirection();
        point.lon = currentBusStop.getLon();
        point.lat = currentBusStop.getLat();
        point.marker = Enums.Markers.NORMAL.getValue();
        parcelables.add(point);

        Intent intent = new Intent(getAttachedActivity(), MapV2Activity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("point_data", parcelables);
        startActivity(intent);
    }

        @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
         super.onSharedPreferenceChanged(sharedPreferences, key);
        // Only loaded arrivals are re-rendered; the through-bus list and a screen still loading
        // keep what they show.
        if(isThroughBus || busArrivalInfoList == null) return;
        // A style change only redraws. An order change sorts the held list again first, because
        // the sort is stored in the list itself.
        if(key.equals("arrivalStyle")){
            setArrivalInfo();
        }
        if(key.equals("busStopOrder")){
            sortArrivalInfo();
            setArrivalInfo();
        }
    }

    /**
     * Delivered on the main thread. Only an event for this stop refetches the list, through
     * onPullDownRefresh, so no loading dialog is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void alarmRegisteredEvent(AlarmRegisteredEvent event) {
        Log.d("valdelio", String.format("receive alarmRegisteredEvent : stopStdId=%s, brtStdId=%s", event.getStopStopId(), event.getBrtStdId()));
        if(event.getStopStopId() == this.stopStdId)
            onPullDownRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription lasts as long as the
        // fragment instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy(){
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }
}
