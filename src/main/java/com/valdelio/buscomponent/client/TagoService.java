/*
 * Retrofit endpoint declarations for three TAGO lookups, each a GET with a city code, a page size
 * and a route or stop ID as query parameters. The service key is not declared here;
 * RetrofitBuilder's interceptor adds it. routeStopList binds to typed models, while the other two
 * return raw maps for TagoClient to convert.
 */
package com.valdelio.buscomponent.client;

import com.valdelio.buscomponent.client.model.TagoResponse;
import com.valdelio.buscomponent.client.model.TagoRouteStop;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 국토교통부_(TAGO)_버스도착정보
 */
public interface TagoService {

    @GET("openapi/service/BusRouteInfoInqireService/getRouteAcctoThrghSttnList")
    Call<TagoResponse<List<TagoRouteStop>>> routeStopList(@Query("cityCode") int cityCode,
                                                          @Query("numOfRows") int numOfRows,
                                                          @Query("routeId") String routeId);

    /**
     * Returns the raw JSON object so TagoClient can handle item as either one object or an array.
     */
    @GET("openapi/service/BusLcInfoInqireService/getRouteAcctoBusLcList")
    Call<Map<String, Object>> routeBusList(@Query("cityCode") int cityCode,
                                                               @Query("numOfRows") int numOfRows,
                                                               @Query("routeId") String routeId);

    @GET("openapi/service/ArvlInfoInqireService/getSttnAcctoArvlPrearngeInfoList")
    Call<Map<String, Object>> stopArrivalList(@Query("cityCode") int cityCode,
                                                                      @Query("numOfRows") int numOfRows,
                                                                      @Query("nodeId") String nodeId);
}
