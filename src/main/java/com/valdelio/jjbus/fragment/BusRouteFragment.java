/*
 * Shows one bus line's stops for the line id passed in the arguments or restored from saved state,
 * with the line's header read from the local database. The route is fetched first through the task
 * executor and, if that fails, through a direct API call that needs the line number split into
 * main and sub parts. Either success goes through appendBusLineRoute, which asks for arrival info
 * at the selected stop and attaches it to the matching row. The stop list is handed to the adapter
 * and refilled in place. Function buttons open a stop map, add a favorite, or show a timetable
 * page built here.
 */
package com.valdelio.jjbus.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;

import com.valdelio.buscomponent.Enums;
import com.valdelio.buscomponent.activity.MapV2Activity;
import com.valdelio.buscomponent.activity.TabStackFragmentActivity;
import com.valdelio.buscomponent.activity.WebViewActivity;
import com.valdelio.buscomponent.control.UpdateMessageBox;
import com.valdelio.buscomponent.database.FavoriteDB;
import com.valdelio.buscomponent.dialog.DialogController;
import com.valdelio.buscomponent.dialog.LoadingDialogFragment;
import com.valdelio.buscomponent.fragment.BaseBusRouteFragment;
import com.valdelio.buscomponent.fragment.BaseFavoriteFragment;
import com.valdelio.buscomponent.map.ParcelableMapLineInfo;
import com.valdelio.buscomponent.map.ParcelableMapPointInfo;
import com.valdelio.buscomponent.model.FavoriteData;
import com.valdelio.buscomponent.util.Convert;
import com.valdelio.buscomponent.util.ToastUtil;
import com.valdelio.jjbus.MainActivity;
import com.valdelio.jjbus.R;
import com.valdelio.jjbus.adapter.AdapterBusRoute;
import com.valdelio.jjbus.api.BusApiCaller;
import com.valdelio.jjbus.api.BusApiFromApi;
import com.valdelio.jjbus.api.BusApiFromNewWeb;
import com.valdelio.jjbus.client.model.RouteTimeInfoModel;
import com.valdelio.jjbus.dbaccess.AppDB;
import com.valdelio.jjbus.model.BusArrivalInfoData;
import com.valdelio.jjbus.model.BusLineData;
import com.valdelio.jjbus.model.BusRouteData;
import com.valdelio.jjbus.model.BusStopData;
import com.valdelio.jjbus.task.TaskExecutor;
import com.google.common.base.CharMatcher;
import com.google.common.base.Splitter;

import io.sentry.Sentry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BusRouteFragment extends BaseBusRouteFragment {
    /**
     * Static head section for the timetable page, prepended by buildRouteTimeInfoHtml; its
     * .bustime, .blue, .red and dispatch_info rules style the markup that method emits.
     */
    private static String header = """
            <head>
                        <meta charset="UTF-8">
                        <meta name="viewport" content="width=device-width, initial-scale=1.0">
                        <meta http-equiv="X-UA-Compatible" content="IE=edge">
            
                        <style>
                            @charset "utf-8";
            
                            body,p,h1,h2,h3,h4,h5,h6,ul,ol,li,dl,dt,dd,table,th,td,form,fieldset,legend,input,textarea,button,select {font-family: 'MalgunGothic'; font-family: Malgun Gothic;}
            
                            body,p,h1,h2,h3,h4,h5,h6,ul,ol,li,dl,dt,dd,table,th,td,form,fieldset,legend,input,textarea,button,select{margin:0;padding:0;}
                            ul,ol{list-style:none;}
                            .bustime_conten{clear: both; padding: 20px;}
                            .bustime{width: 100%; overflow: hidden; border-bottom:1px solid #0f1f7e;}
                            .bustime dl{border-top: 2px solid #0f1f7e; border-bottom: 1px solid #0f1f7e; width: 100%; overflow: hidden;}
                            .bustime dt, .bustime dd{float: left; width: 25%; text-align: center; font-size: 12px; height: 30px; line-height: 30px; font-weight: bold;}
                            .bustime dt{background: #f1f4f7; color: #0f1f7e;}
                            .bustime ul{display: block; width: 100%; overflow: hidden;}
                            .bustime li{font-size: 12px; font-weight:bold; text-align: center; width: 20%; float: left; line-height: 20px; border-bottom: 2px solid #d3d7dc; padding: 4px 0 5px 0; }
            
                            .bustimeinfo{clear: both; width: 100%; margin: 15px 0}
                            .bustimeinfo .timeinfo_title{font-weight: bold; font-size: 13px; color: #000; background: none; padding-left: 0;}
                            .bustimeinfo .timeinfo_title img{vertical-align: middle; margin-right: 5px}
                            .bustimeinfo p{color: #333; font-size: 12px; margin: 10px 0; background: url(../images/dot.png)left 7px no-repeat; padding-left: 7px; width: 100%; box-sizing:border-box;}
            
                            .bustime_conten .blue, #dispatch_info2{color: #0a7aef}
                            .bustime_conten .red, #dispatch_info3{color: #f14c26}
                            #dispatch_info2 span, #dispatch_info3 span{color: #333}
                        </style>
                    </head>""";

    /**
     * Line id used for the database lookup, the route request and the timetable; 0 when neither
     * saved state nor arguments carry one.
     */
    private int brtStdId=0;
    /**
     * Stop whose arrival info is fetched and attached to its row; 0 means no stop was chosen and
     * the arrival request is skipped.
     */
    private int stopStdId=0;
    /**
     * Labels picked by the line's type code minus one, so type 1 gives the first label and type 2
     * the second.
     */
    private String[] busType = { "본선", "분선" };

    private AppDB appDb =null;

    /**
     * Stays null when the database has no row for brtStdId; doFavorite and onInitBusLineInfo check
     * for that, and onInitDataBase closes the screen in that case.
     */
    private BusLineData currentBusLineData = null;

    /**
     * Loading dialog, set only by the fallback route call and the deprecated timetable call; later
     * steps dismiss it only if it was created.
     */
    private DialogController dialog = null;
    /**
     * Scroll state captured before each route refresh and restored afterwards, so reloading does
     * not jump the list back to the top.
     */
    private Parcelable listViewState = null;
    /**
     * Passed to the adapter in onCreateListViewAdapter, so every update clears and refills this
     * same instance instead of assigning a new list.
     */
    private List<BusRouteData> mBusRouteList = new ArrayList<>();
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both direction buttons are hidden on this screen.
        viewBinding.busrouteBtnTopdown.setVisibility(View.GONE);
        viewBinding.busrouteBtnDowntop.setVisibility(View.GONE);
    }

    @Override
    protected void onInitArgument(Bundle savedInstanceState) {
        // Saved state wins over the arguments so a recreated fragment keeps the ids written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            brtStdId = savedInstanceState.getInt("brtStdId", 0);
            stopStdId = savedInstanceState.getInt("stopStdId", 0);
        } else {
            brtStdId = getArguments().getInt("brtStdId", 0);
            stopStdId = getArguments().getInt("stopStdId", 0);
        }
    }

    @Override
    protected void onInitDataBase() {
        // Needs brtStdId, so it relies on onInitArgument having run first.
        appDb = ((MainActivity)getAttachedActivity()).getDb();
        currentBusLineData = appDb.getBusLineInfo(brtStdId);
        if(currentBusLineData ==null) {
            // Tells the user that a favorite pointing to this line should be deleted and added
            // again, since the line is missing from the database.
            ToastUtil.show(getAttachedActivity(), "Error : 노선의 정보가 없습니다.\n즐겨찾기에 등록한 노선이라면 삭제 후 재등록하시기 바랍니다");
            finish();
        }
    }

    @Override
    protected void finish() {
        // Inside a tab stack the screen is left by a back press, which pops this fragment off that
        // stack; elsewhere the base class's finish is used.
        if(getAttachedActivity() instanceof TabStackFragmentActivity)
            getAttachedActivity().onBackPressed();
        else
            super.finish();
    }

    @Override
    protected void onInitBusLineInfo() {
        if(currentBusLineData ==null) {
            setEmptyMessage(getRString(R.string.err_nobusline_info));
            return;
        }
        // Title and the fields below come from the database row, so they show before any network
        // data arrives.
        setTopTitle(Html.fromHtml(String.format("<b>%s번 노선</b>", currentBusLineData.getBusNo())));
        setStartEndStop(String.format("%s → %s", currentBusLineData.getStart_stop(), currentBusLineData.getEnd_stop()));
        setFirstTime(currentBusLineData.getFirst_time());
        setLastTime(currentBusLineData.getEnd_time());
        setTerm(currentBusLineData.getTerm());

        //노선정보 API 호출
        setEmptyMessage(getRString(R.string.msg_loading_busline));

        // If the list already holds stops, for example when the view is rebuilt while the fragment
        // survives, they are reused and only the arrival info is refreshed; otherwise the route is
        // fetched.
        if (mBusRouteList != null && mBusRouteList.size() != 0) {
            appendBusLineRoute();
        } else {
            getBusRouteData();
        }

    }

    @Override
    protected ArrayAdapter onCreateListViewAdapter() {
        return new AdapterBusRoute(getAttachedActivity(), R.layout.adapter_busroute, mBusRouteList);
    }

    @Override
    protected String getBusLineName() {
        return currentBusLineData.getBusNo();
    }


    @Override
    protected void onClickListViewBusStop(AdapterView<?> adapterView, View view, int i, long l) {
        // The stop id is kept as a string on the row and parsed here for the stop screen's
        // arguments.
        BusRouteData data = (BusRouteData) adapterView.getItemAtPosition(i);

        Bundle args = new Bundle();
        args.putInt("stopStdId", Integer.parseInt(data.getStopStdId()));

        // Builds BusStopFragment through the fragment factory and lets MainActivity push it, so
        // the stop screen opens on top of this one.
        Fragment fr = getAttachedActivity().getSupportFragmentManager().getFragmentFactory().instantiate(
                getAttachedActivity().getClassLoader(), BusStopFragment.class.getName());
        fr.setArguments(args);
        ((MainActivity)getAttachedActivity()).addFragment(fr);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same keys that onInitArgument reads back when savedInstanceState is not null.
        outState.putInt("brtStdId", brtStdId);
        outState.putInt("stopStdId", stopStdId);
    }


    private void getBusRouteData() {
        callApiBusRouteDataV2();
    }

    private void callApiBusRouteDataV2() {
        // First choice for loading the route; the true flag is passed through to the executor. On
        // success the shared list is refilled in place and arrivals are requested.
        TaskExecutor.executeRouteInfoTask(getAttachedActivity(), true, Integer.toString(brtStdId), new TaskExecutor.TaskCallback<List<BusRouteData>>() {
            @Override
            public void success(List<BusRouteData> result) {
                mBusRouteList.clear();
                mBusRouteList.addAll(result);
                appendBusLineRoute();
            }

            @Override
            public void fail(Exception ex) {
                //api 문제 발생시 fallback logic
                callApiBusRouteData();
            }
        });
    }

    private void callApiBusRouteData() {
        // Shown only on this fallback path; callApiArrivalTime or apiErrorHandler dismisses it.
        dialog = LoadingDialogFragment.getInstance(getRString(R.string.msg_loading_busline));
        dialog.show(getHostFragmentManager(), "dialog");

        try {
            String busLineNo  = currentBusLineData.getBusNo();

            String ordno = "";
            String subno = "";
            // Splits the bus number on a dash: "100-1" gives main "100" and sub "1", "100" gives
            // main "100" and an empty sub, and "1-2-3" (three parts) gives main "1" and an empty
            // sub.
            String[] splits = busLineNo.split("-");
            if (splits.length == 2) {       //분선
                ordno = splits[0];          //본선
                subno = splits[1];       //서브노선
            } else {
                ordno = splits[0];       //본선
                subno = "";             //서브노선
            }

            BusApiCaller.BusApiListener api = new BusApiCaller.BusApiListener<List<BusRouteData>>() {
                @Override
                public void apiSuccess(List<BusRouteData> result) {
                    // Callbacks may come back after the fragment has left its activity; returning
                    // early keeps them away from views and context that no longer belong to it.
                    if (!isAdded()) return;

                    mBusRouteList.clear();
                    mBusRouteList.addAll(result);
                    appendBusLineRoute();
                }

                @Override
                public void apiError(Exception e) {
                    if (!isAdded()) return;

                    apiErrorHandler(e);
                }
            };

            BusApiFromApi.getInstance().busLineBusStopList(getAttachedActivity(), brtStdId, ordno, subno, api);
        } catch (Exception e) {
            // Failures while building the request, such as a null bus number, get the same error
            // handling as a failed response.
            if (!isAdded()) return;

            apiErrorHandler(e);
        }
    }

    /**
     * Starts the arrival request for stopStdId, then restores scroll, refreshes the list,
     * dismisses the loading dialog and ends pull-to-refresh; those later steps run whether or not
     * a stop id is set.
     */
    private void callApiArrivalTime() {
        //도착정보 API 호출
        if (stopStdId != 0) {
            BusApiCaller.BusApiListener api = new BusApiCaller.BusApiListener<List<BusArrivalInfoData>>() {
                @Override
                public void apiSuccess(List<BusArrivalInfoData> list) {
                    appendArrivalTime(list);
                }

                @Override
                public void apiError(Exception e) {
                    // When the direct arrival API fails, the task executor is tried as the second
                    // source; only if both fail does the user get a toast.
                    TaskExecutor.executeArrivalInfoTask(getAttachedActivity(), false, Integer.toString(stopStdId), new TaskExecutor.TaskCallback<List<BusArrivalInfoData>>() {
                        @Override
                        public void success(List<BusArrivalInfoData> result) {
                            appendArrivalTime(result);
                        }

                        @Override
                        public void fail(Exception ex) {
                            ToastUtil.show(getAttachedActivity(), "버스 위치정보를 가져오지 못했습니다");
                        }
                    });
                }
            };
            BusApiFromApi.getInstance().busStopArrivalInfo(getAttachedActivity(), stopStdId, api);
        }

        if(listViewState !=null){
            // Restores the position captured in appendBusLineRoute once the list has been
            // refilled.
            getListView().getRefreshableView().onRestoreInstanceState(listViewState);
        }


        listViewDataChange();
        if (dialog != null) dialog.dismissAllowingStateLoss();

        if (isPullDown()){
            pullDownRefreshComplete();
        }
    }

    private void appendBusLineRoute() {
        // Captures the scroll position before the arrival step refreshes the list.
        listViewState = getListView().getRefreshableView().onSaveInstanceState();
        callApiArrivalTime();
    }

    /**
     * Keeps only arrivals for this line, orders them by wait time, attaches them to the row of the
     * selected stop and scrolls so that row shows with the two stops before it.
     */
    private void appendArrivalTime(List<BusArrivalInfoData> list) {
        try {
            List<BusArrivalInfoData> filterList = new ArrayList<>();
            // 해당 노선과 매핑되는 도착정보만 filtering
            for (BusArrivalInfoData i : list) {
                // The arrival's line id is a string compared as a number with the line's numeric
                // id; a non-numeric value throws and is caught by the outer handler.
                if (Integer.parseInt(i.getBrtStdid()) == currentBusLineData.getNo()) {
                    filterList.add(i);
                }
            }

            //도착시 오름차순 정렬
            try {
                // Wait times are parsed as integers, so "3" sorts before "12"; a parse failure is
                // caught and logged, and the list is still attached.
                Collections.sort(filterList, (o1, o2) -> Integer.valueOf(o1.getWaitTime()).compareTo(Integer.valueOf(o2.getWaitTime())));
            } catch (Exception ex) {
                Log.e("jjbus", "arrival time sort error", ex);
            }

            for (BusRouteData data : mBusRouteList) {
                // Only the first row whose stop id matches stopStdId gets the arrivals, and the
                // loop stops there.
                if (Integer.parseInt(data.getStopStdId()) == stopStdId) { //현재 정류장과 버스 도착정보가 일치하는 정보를 저장
                    data.setArrivalTime(filterList);
                    break;
                }
            }

            listViewDataChange();

            //받아온 도착 정보중 도착시간이 있는 정류장을 찾아 그 위에 2개 항목을 포함할 수 있도록 (현재 정류장 기준 자신,전,전전 총 3개의 정류장 정보해당위치의 -2로 이동)
            int i = 0;
            for (BusRouteData data : mBusRouteList) {
                if (data.getArrivalTime() != null) {
                    // The clamp also covers the first two rows, so scrolling never targets a
                    // negative position.
                    if((i -= 2) <= 0) i = 0;

                    getListView().getRefreshableView().smoothScrollToPositionFromTop(i, 0);
                    break;
                }

                i++;
            }
        } catch (Exception ex) {
            // Any failure here leaves the list as last refreshed and only logs the message.
            Log.e("jjbus", ex.getMessage());
        }
    }

    /**
     * Dismisses the loading UI, empties the shared list so old stops disappear, shows the failure
     * message in both the empty view and a toast, and reports the exception to Sentry.
     */
    private void apiErrorHandler(Exception e) {
        if (dialog != null) dialog.dismissAllowingStateLoss();

        if (isPullDown()){
            pullDownRefreshComplete();
        }

        mBusRouteList.clear();
        listViewDataChange();

        setEmptyMessage(getRString(R.string.err_api_fail));
        ToastUtil.show(getAttachedActivity(), getRString(R.string.err_api_fail_toast));

        Sentry.captureException(e);
    }

    @Override
    protected void onClickFunctionButton(Enums.FunctionButtons fb) {
        switch (fb) {
            case REFRESH: {
                // Refresh uses the same task-first, API-fallback path as the first load.
                getBusRouteData();
                break;
            }
            case MAP: {
                doMap();
                break;
            }
            case FAVORITE: {
                doFavorite();
                break;
            }
            case BUSTIME: {
                doBusTimeV2();
                break;
            }

            case HOME: {
                Intent intent = new Intent(getAttachedActivity(), MainActivity.class);
                // With CLEAR_TOP, an existing MainActivity in the task is brought forward and the
                // activities above it are closed.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    protected void onPullDownRefresh() {
        // Pull-to-refresh reloads the route the same way; callApiArrivalTime or apiErrorHandler
        // ends the pull state.
        callApiBusRouteDataV2();
    }

    private void doFavorite(){
        if(currentBusLineData == null) return;

        // Preview text for the dialog in the form number, type label in brackets, then start and
        // end stop.
        String subtitle = String.format("%s번-[%s] %s→%s", currentBusLineData.getBusNo(),
                        busType[currentBusLineData.getType()-1],
                        currentBusLineData.getStart_stop(),
                        currentBusLineData.getEnd_stop());
        UpdateMessageBox.show(getAttachedActivity(), "즐겨찾기 추가", subtitle, null, "확인", "취소", new UpdateMessageBox.iUpdateMessageBoxResult() {
            @Override
            public void onPostiveListener(Object parameter, String Edit) {
                FavoriteData favorite = new FavoriteData();
                favorite.setType(BaseFavoriteFragment.FavoriteTabs.BusLine.getValue());
                // The favorite's id is the line's numeric id as a string, so opening it leads back
                // to this same line.
                favorite.setId(Convert.toString(currentBusLineData.getNo()));
                // The title is whatever the user typed in the dialog.
                favorite.setTitle(Edit);
                favorite.setSubtitle(currentBusLineData.getBusNo() + "번 - [" + busType[currentBusLineData.getType()-1] + "] " + currentBusLineData.getStart_stop() + " → " + currentBusLineData.getEnd_stop() );

                // The toast tells the user whether the insert succeeded.
                FavoriteDB favoriteDb = new FavoriteDB(getAttachedActivity());
                if(favoriteDb.insertFavorite(favorite)){
                    ToastUtil.show(getAttachedActivity(), "즐겨찾기 등록 완료");
                }else{
                    ToastUtil.show(getAttachedActivity(), "즐겨찾기 등록 실패");
                }
            }

            @Override
            public void onNegativeListener(Object parameter, String Edit) {

            }
        });

    }

    /**
     * Builds one map marker and one line vertex for each stop found in the database, in route
     * order, and opens the map screen with both lists.
     */
    private void doMap(){
        //Map
        if(mBusRouteList == null) return;

        ArrayList<ParcelableMapPointInfo> pinterInfo = new ArrayList<>();
        ArrayList<ParcelableMapLineInfo> lineInfo = new ArrayList<>();

        for(int i=0;i<mBusRouteList.size();i++) {
            BusRouteData data = mBusRouteList.get(i);

            // Stops missing from the database are skipped, so neither list gets an entry for them.
            BusStopData stopInfo = appDb.getBusStopInfo(Integer.parseInt(data.getStopStdId()));
            if (stopInfo != null) {
                ParcelableMapPointInfo p = new ParcelableMapPointInfo();
                p.id = stopInfo.getStopId();
                // The number is the route position, not the marker count, so skipping the second
                // stop gives "1.", "3." and so on.
                p.name = (i + 1) + "." + stopInfo.getStopName();
                p.direction = stopInfo.getDirection();
                p.lon = stopInfo.getLon();
                p.lat = stopInfo.getLat();
                p.marker = Enums.Markers.NORMAL.getValue();

                ParcelableMapLineInfo l = new ParcelableMapLineInfo();
                // Line vertices reuse the stop coordinates in the same order, so the drawn line
                // joins the stops along the route.
                l.lon = stopInfo.getLon();
                l.lat = stopInfo.getLat();
                l.color = Color.BLUE;

                pinterInfo.add(p);
                lineInfo.add(l);
            }
        }

        Intent intent = new Intent(getAttachedActivity(), MapV2Activity.class);
        // CLEAR_TOP reuses a map screen already in the task instead of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("point_data", pinterInfo);
        intent.putExtra("line_data", lineInfo);
        startActivity(intent);
    }

    /**
     * Older timetable path that wraps schedule HTML from a web API in a page with external
     * stylesheets; the BUSTIME button calls doBusTimeV2 instead.
     */
    @Deprecated
    private void doBusTime() {
        //배차시간표
        if (currentBusLineData == null) {
            return;
        }
        dialog = LoadingDialogFragment.getInstance(getRString(R.string.dialog_msg_loading));
        dialog.show(getHostFragmentManager(), "dialog");

        BusApiFromNewWeb.getInstance().busScheduleTable(getAttachedActivity(), currentBusLineData.getNo(), new BusApiCaller.BusApiListener<String>() {
            @Override
            public void apiSuccess(String schedule) {
                if (dialog != null)
                    dialog.dismissAllowingStateLoss();

                // Drops that label text from the returned markup before it is wrapped in the page.
                schedule = schedule.replace("실시간버스위치", "");
                Intent intent = new Intent(getAttachedActivity(), WebViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The flag and the html extra tell WebViewActivity to render the passed markup
                // rather than load a page.
                intent.putExtra("isLocal", true);
                intent.putExtra("html",
                        "<!DOCTYPE html>"
                                + "<html lang=\"ko-kr\">"
                                + "<head>"
                                + "<link rel=\"stylesheet\" type=\"text/css\" href=\"http://www.jeonjuits.go.kr/rfc3/user/domain/www.jeonjuits.go.kr.80/0/19.css\">"
                                + "<link rel=\"stylesheet\" type=\"text/css\" href=\"http://www.jeonjuits.go.kr/rfc3/user/domain/www.jeonjuits.go.kr.80/0/35.css\">"
                                + "<link rel=\"stylesheet\" type=\"text/css\" href=\"http://www.jeonjuits.go.kr/rfc3/user/domain/www.jeonjuits.go.kr.80/0/32.css\">"
                                + "</head>"
                                + "<body>"+schedule+ "</body>"
                                + "</html>");
                startActivity(intent);
            }

            @Override
            public void apiError(Exception e) {
                if (dialog != null)
                    dialog.dismissAllowingStateLoss();

                ToastUtil.show(getAttachedActivity(), "배차시간표 로딩중 에러가 발생하였습니다");
            }
        });
    }

    private void doBusTimeV2() {
        // Loads the route time model for this line and shows the page from buildRouteTimeInfoHtml
        // in the web view screen. Errors while building the page show a toast, while task failures
        // are only reported to Sentry.
        TaskExecutor.executeRouteTimeTask(getAttachedActivity(), true, Integer.toString(currentBusLineData.getNo()), new TaskExecutor.TaskCallback<RouteTimeInfoModel>() {
            @Override
            public void success(RouteTimeInfoModel result) {
                try {
                    String html = buildRouteTimeInfoHtml(result);

                    Intent intent = new Intent(getAttachedActivity(), WebViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("isLocal", true);
                    intent.putExtra("html", html);
                    startActivity(intent);
                } catch (Exception ex) {
                    ToastUtil.show(getAttachedActivity(), "배차시간표 로딩 실패");
                }
            }

            @Override
            public void fail(Exception ex) {
                Sentry.captureException(ex);
            }
        });
    }

    /**
     * Lists every departure time as a cell, blue when it appears in the Saturday list and red when
     * it appears in the holiday list, then adds the note paragraphs that are present.
     */
    private String buildRouteTimeInfoHtml(RouteTimeInfoModel result) {
        // Splits on commas, trims each part and drops empty ones: "06:10, 07:20," gives ["06:10",
        // "07:20"], so trimmed times from getTimeList match exactly.
        Splitter commaSplitter = Splitter.on(CharMatcher.anyOf(",")).trimResults().omitEmptyStrings();

        // A null list becomes empty, so no time is colored for that case and no note paragraph is
        // added below.
        List<String> satNoList = result.getResult().getSatNoList() == null ? Collections.emptyList() : commaSplitter.splitToList(result.getResult().getSatNoList());
        List<String> holiNoList = result.getResult().getHoliNoList() == null ? Collections.emptyList() : commaSplitter.splitToList(result.getResult().getHoliNoList());

        StringBuilder html = new StringBuilder();
        html.append("<html lang=\"ko\">\n");
        html.append(header);
        html.append("<body>");
        html.append("<div class=\"bustime_conten\" id=\"bustime\">");
        html.append("<p class=\"buspo_title\">배차시간표</p><br/>");
        // Distance and trip count are inserted as returned, with the km and count suffixes added
        // here.
        html.append(String.format("<div class=\"bustime\"><dl><dt>운행거리</dt><dd id=\"txt_distance\">%s km</dd><dt>운행횟수</dt><dd id=\"txt_alloc_cnt\">%s회</dd></dl>",
                result.getResult().getBrtLength(), result.getResult().getBrtDnum()));
        html.append("<ul id=\"dispatch_list\">");

        for (String time : result.getTimeList()) {
            time = time.trim();

            // The Saturday check comes first, so a time in both lists is shown blue.
            if (satNoList.contains(time)) {
                html.append(String.format("<li class=\"blue\">%s</li>", time));
            } else if (holiNoList.contains(time)) {
                html.append(String.format("<li class=\"red\">%s</li>", time));
            } else {
                html.append(String.format("<li>%s</li>", time));
            }
        }
        html.append("</ul></div>");

        html.append("<div class=\"bustimeinfo\">");
        html.append("<p class=\"timeinfo_title\">참고사항</p>");

        if (result.getResult().getBrtText() != null) {
            html.append(String.format("<p id=\"dispatch_info1\">%s</p>", result.getResult().getBrtText()));
        }

        // Prints the raw comma-separated string, not the split list, inside the span that the
        // header's #dispatch_info2 span rule colors dark grey.
        if (result.getResult().getSatNoList() != null) {
            html.append(String.format("<p id=\"dispatch_info2\">토요일, 일요일 감회 운행(미운행) : <span>%s</span></p>",
                    result.getResult().getSatNoList()));
        }

        // Same for the holiday list, styled by the #dispatch_info3 rules in the header.
        if (result.getResult().getHoliNoList() != null) {
            html.append(String.format("<p id=\"dispatch_info3\">일요일(공휴일) 감회 운행(미운행) : <span>%s</span></p>",
                    result.getResult().getHoliNoList()));
        }

        html.append("</div>");
        html.append("</body>");
        html.append("</html>");

        return html.toString();
    }
}
