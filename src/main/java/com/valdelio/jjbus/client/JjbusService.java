/*
 * Declares the three form-encoded POST endpoints, each path relative to the domain given to the
 * builder. Every entry in the map becomes one form field, and each returned Call only sends when
 * executed.
 */
package com.valdelio.jjbus.client;

import com.valdelio.jjbus.client.model.ArrivalInfoModel;
import com.valdelio.jjbus.client.model.RouteInfoModel;
import com.valdelio.jjbus.client.model.RouteTimeInfoModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface JjbusService {
    @POST("bis/selectBisRouteTimeInfo.do")
    @FormUrlEncoded
    Call<RouteTimeInfoModel> getRouteTimeInfo(@FieldMap Map<String, String> params);

    /**
     * The Java method name and the endpoint path differ; the annotation value alone picks the
     * path.
     */
    @POST("bis/selectRealtimeBuspoInfo.do")
    @FormUrlEncoded
    Call<RouteInfoModel> getRouteRealTimeInfo(@FieldMap Map<String, String> params);

    @POST("bis/selectBisArriveList.do")
    @FormUrlEncoded
    Call<ArrivalInfoModel> getArrivalInfo(@FieldMap Map<String, String> params);
}
