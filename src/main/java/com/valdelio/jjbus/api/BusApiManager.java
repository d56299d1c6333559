/*
 * Routes every bus query to one of two backends, BusApiFromApi and BusApiFromNewWeb. They sit in a
 * two-entry list: the first entry is tried first, and the second is tried only when the first
 * reports an error. The starting order comes from the "api" environment value. Once the second
 * backend has been used, swapApi reverses the list so later calls go to that backend first.
 * getApiMaster and getApiSlave undo the reversal after a minute. Results and errors reach the
 * caller's listener unchanged.
 */
package com.valdelio.jjbus.api;

import android.content.Context;
import android.util.Log;

import com.valdelio.buscomponent.appInfo.BusAppManager;
import com.valdelio.buscomponent.util.Convert;
import com.valdelio.jjbus.model.BusArrivalInfoData;
import com.valdelio.jjbus.model.BusLineInfoData;
import com.valdelio.jjbus.model.BusRouteData;
import com.valdelio.jjbus.model.BusStopThroughBusData;
import com.valdelio.jjbus.model.BusTransData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BusApiManager implements IBusApi {
    /**
     * Created lazily by getInstance without locking, and the first call fixes the starting backend
     * order for the life of the process.
     */
    private static BusApiManager mInstance;

    /**
     * Time in milliseconds of the last reversal; 0 means the list is in its configured order and
     * no restore is pending.
     */
    private long swap_time = 0L;
    /**
     * Holds exactly two backends after construction and reversal never changes its size; index 0
     * is the primary and index 1 the fallback.
     */
    private List<IBusApi> apiList = new ArrayList<>();
    public static BusApiManager getInstance() {
        if(mInstance == null) {
            mInstance = new BusApiManager();
        }
        return mInstance;
    }

    private BusApiManager() {
        String api_str = "api";
        try {
            // Any exception while reading the environment leaves api_str as "api", which selects
            // the default order below.
            api_str = Convert.toString(BusAppManager.getInstance().getEnvironmentValue("api"));
        }
        catch (Exception e) {

        }
        // A null value or "api" puts BusApiFromApi first; any other value puts BusApiFromNewWeb
        // first.
        if(api_str == null || api_str.equals("api")) {
            apiList.add(BusApiFromApi.getInstance());
            apiList.add(BusApiFromNewWeb.getInstance());
        } else {
            apiList.add(BusApiFromNewWeb.getInstance());
            apiList.add(BusApiFromApi.getInstance());
        }
    }

    private synchronized void swapApi() {
        // Each call reverses the list whatever its current state, so a second fallback within the
        // minute puts the original primary back at index 0 and restarts the timer.
        Collections.reverse(apiList);
        swap_time = new Date().getTime();
        Log.i("jjbus", "reverse api list");
    }

    /**
     * Runs before every backend pick. Example: after a swap at time T, a call at T+30000 ms still
     * sees the reversed list, while a call at T+61000 ms reverses it back and clears swap_time;
     * exactly 60000 ms is not enough.
     */
    private void checkSwapLimitTime() {
        if(swap_time > 0) {
            long current_time = new Date().getTime();
            if((current_time - swap_time) > 1000 * 60) {
                //1분 이상 지나면 원래 순서로 되돌림
                Collections.reverse(apiList);
                swap_time = 0L;
            }
        }
    }

    private IBusApi getApiMaster() {
        checkSwapLimitTime();
        return apiList.get(0);
    }

    private IBusApi getApiSlave() {
        checkSwapLimitTime();
        return apiList.get(1);
    }

    @Override
    public void busStopArrivalInfo(final Context context, final int stopStdid, final BusApiCaller.BusApiListener<List<BusArrivalInfoData>> busApiListener) {
        // The fallback backend is reached only from the primary listener's apiError, so the two
        // requests run one after the other, never at the same time.
        getApiMaster().busStopArrivalInfo(context, stopStdid, new BusApiCaller.BusApiListener<List<BusArrivalInfoData>>() {
            @Override
            public void apiSuccess(List<BusArrivalInfoData> responseData) {
                // Only this query treats a null result from the primary as a failure and retries
                // it on the fallback; the other queries pass null straight to the caller.
                if(responseData == null) {
                    apiError(new RuntimeException("error"));
                    return;
                }

                busApiListener.apiSuccess(responseData);
            }

            @Override
            public void apiError(Exception error) {
                getApiSlave().busStopArrivalInfo(context, stopStdid, new BusApiCaller.BusApiListener<List<BusArrivalInfoData>>() {
                    @Override
                    public void apiSuccess(List<BusArrivalInfoData> responseData) {
                        busApiListener.apiSuccess(responseData);
                        // The caller's listener runs first and the order is reversed afterwards,
                        // so the next request prefers the backend that answered here.
                        swapApi();
                    }

                    @Override
                    public void apiError(Exception error) {
                        busApiListener.apiError(error);
                        // The list is reversed here too, even though both backends failed, so the
                        // next request starts with the one that failed last.
                        swapApi();
                    }
                });
            }
        });
    }

    @Override
    public void busStopThroughBusList(final Context context, final int stopStdid, final BusApiCaller.BusApiListener<List<BusStopThroughBusData>> busApiListener) {
        // Same primary-then-fallback pattern as busStopArrivalInfo, except that a null result from
        // the primary is delivered as a success.
        getApiMaster().busStopThroughBusList(context, stopStdid, new BusApiCaller.BusApiListener<List<BusStopThroughBusData>>() {
            @Override
            public void apiSuccess(List<BusStopThroughBusData> responseData) {
                busApiListener.apiSuccess(responseData);
            }

            @Override
            public void apiError(Exception error) {
                getApiSlave().busStopThroughBusList(context, stopStdid, new BusApiCaller.BusApiListener<List<BusStopThroughBusData>>() {
                    @Override
                    public void apiSuccess(List<BusStopThroughBusData> responseData) {
                        busApiListener.apiSuccess(responseData);
                        swapApi();
                    }

                    @Override
                    public void apiError(Exception error) {
                        busApiListener.apiError(error);
                        swapApi();
                    }
                });
            }
        });
    }

    @Override
    public void busLineBusStopList(final Context context, final int brtStdId, final String brtId, final String brtClass, final BusApiCaller.BusApiListener<List<BusRouteData>> busApiListener) {
        getApiMaster().busLineBusStopList(context, brtStdId, brtId, brtClass, new BusApiCaller.BusApiListener<List<BusRouteData>>() {
            @Override
            public void apiSuccess(List<BusRouteData> responseData) {
                busApiListener.apiSuccess(responseData);
            }

            @Override
            public void apiError(Exception error) {
                getApiSlave().busLineBusStopList(context, brtStdId, brtId, brtClass, new BusApiCaller.BusApiListener<List<BusRouteData>>() {
                    @Override
                    public void apiSuccess(List<BusRouteData> responseData) {
                        busApiListener.apiSuccess(responseData);
                        swapApi();
                    }

                    @Override
                    public void apiError(Exception error) {
                        busApiListener.apiError(error);
                        swapApi();
                    }
                });
            }
        });
    }

    @Override
    public void busLineInfo(final Context context, final int brtStdId, final BusApiCaller.BusApiListener<BusLineInfoData> busApiListener) {
        getApiMaster().busLineInfo(context, brtStdId, new BusApiCaller.BusApiListener<BusLineInfoData>() {
            @Override
            public void apiSuccess(BusLineInfoData responseData) {
                busApiListener.apiSuccess(responseData);
            }

            @Override
            public void apiError(Exception error) {
                getApiSlave().busLineInfo(context, brtStdId, new BusApiCaller.BusApiListener<BusLineInfoData>() {
                    @Override
                    public void apiSuccess(BusLineInfoData responseData) {
                        busApiListener.apiSuccess(responseData);
                        swapApi();
                    }

                    @Override
                    public void apiError(Exception error) {
                        busApiListener.apiError(error);
                        swapApi();
                    }
                });
            }
        });
    }

    @Override
    public void busTransInfoList(Context context, int startStopStdId, int endStopStdId, BusApiCaller.BusApiListener<List<BusTransData>> busApiListener) {

    }
}
