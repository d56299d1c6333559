/*
 * Builds and queues Volley requests for the bus API, each with a 5-second timeout and no retries.
 * callApi and callApiWithUrl put the parameters into the query string after an authApiKey pair.
 * callApiForNewWeb instead hands the parameters to the request object. Results come back through
 * the Volley listeners passed in; BusApiListener is the typed success and error callback that
 * AdapterSearchBusTrans receives arrivals through.
 */
package com.valdelio.jjbus.api;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.valdelio.buscomponent.api.BaseRestApi;

import java.util.Map;

public class BusApiCaller {
    /**
     * The base address can be replaced through the jjbus.openapi.url system property; otherwise
     * the built-in default is used.
     */
    private static final String BUS_API_URL = System.getProperty("jjbus.openapi.url", "http://openapi.jeonju.go.kr/jeonjubus/openApi/traffic");

    public interface BusApiListener<T> {
        public void apiSuccess(T result);
        public void apiError(Exception e);
    }

    public void callApi(Context context, String uri, Map<String, Object> parameters, Response.Listener handler, Response.ErrorListener errorHandler) {
        // For example, uri "stops" with {stopId=123} gives the base address, then "/stops?", then
        // the authApiKey pair, then "&stopId=123".
        String url = String.format("%s/%s?%s", BUS_API_URL, uri, getParam(parameters));
        // 인증키가 로그에 남지 않도록 파라메터 없이 기록한다.
        Log.i("jjbus", String.format("%s/%s", BUS_API_URL, uri));
        BusApiRequest request = new BusApiRequest(url, handler, errorHandler);
        // Volley policy of a 5000 ms timeout, 0 retries and a backoff multiplier of 1, so one slow
        // response goes straight to errorHandler.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1));
        BaseRestApi.getRequestQueue(context).add(request);
    }

    /**
     * Unlike callApi, the caller supplies the full address, and the response comes back as a plain
     * String through StringRequest.
     */
    public void callApiWithUrl(Context context, String url, Map<String, Object> parameters, Response.Listener handler, Response.ErrorListener errorHandler) {
        String abs_url = String.format("%s?%s", url, getParam(parameters));
        // 인증키가 로그에 남지 않도록 파라메터 없이 기록한다.
        Log.i("jjbus", url);
        StringRequest request = new StringRequest(abs_url, handler, errorHandler);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1));
        BaseRestApi.getRequestQueue(context).add(request);
    }

    /**
     * 버스 관련 웹
     * @param context 현재 context
     * @param uri uri
     * @param parameters 웹호출 파라메터
     * @param handler 성공 이벤트
     * @param errorHandler 에러 이벤트
     */
    public void callApiForNewWeb(Context context, String uri, Map<String, Object> parameters, Response.Listener<String> handler, Response.ErrorListener errorHandler) {
        // The uri is used as given and the parameters go through setParams, so getParam and its
        // authApiKey pair are not applied here.
        NewWebRequest request = new NewWebRequest(uri, handler, errorHandler);
        request.setParams(parameters);
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1));
        BaseRestApi.getRequestQueue(context).add(request);
    }

    private String getParam(Map<String, Object> parameters) {
        StringBuilder builder = new StringBuilder();
        // The key pair always comes first so that every other pair can start with "&"; a null map
        // yields only this pair.
        builder.append(String.format("%s=%s", "authApiKey", "YOUR_AUTH_API_KEY"));
        if(parameters != null) {
            for(String key : parameters.keySet()) {
                builder.append(String.format("&%s=%s", key, parameters.get(key)));
            }
        }

        return builder.toString();
    }
}
