/*
 * Wraps one eagerly created Retrofit service and offers three blocking lookups. Each builds a form
 * map with a fixed "ko-kr" locale plus a route or node id, and hands the resulting Call to a
 * shared executor. The executor runs the call on the caller's thread and returns the parsed body
 * on success. It turns a non-success status into JjbusHttpException and a transport failure into
 * JjbusIOException, both unchecked. The base domain comes from the system property jjbus.its.url,
 * with a built-in default.
 */
package com.valdelio.jjbus.client;

import com.valdelio.buscomponent.client.RetrofitBuilder;
import com.valdelio.jjbus.client.exception.JjbusHttpException;
import com.valdelio.jjbus.client.exception.JjbusIOException;
import com.valdelio.jjbus.client.model.ArrivalInfoModel;
import com.valdelio.jjbus.client.model.RouteInfoModel;
import com.valdelio.jjbus.client.model.RouteTimeInfoModel;
import com.google.common.collect.ImmutableMap;

import java.io.IOException;
import java.util.Map;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;

public class JjbusClient {
    /**
     * Built during class initialization, so jjbus.its.url must be set before the first touch of
     * this class; later changes are never seen.
     */
    private static final JjbusClient ourInstance = new JjbusClient();
    private JjbusService jjbusService;

    public static JjbusClient getInstance() {
        return ourInstance;
    }

    private JjbusClient() {
        this.jjbusService = RetrofitBuilder.builder()
                .domain(System.getProperty("jjbus.its.url", "http://www.jeonjuits.go.kr"))
                .loggingLevel(HttpLoggingInterceptor.Level.NONE)
                .build(JjbusService.class);
    }

    public RouteTimeInfoModel getRouteTimeInfo(String routeId) {
        // ImmutableMap.of throws NullPointerException for a null routeId, so a null id fails here
        // before any request is sent.
        final Map<String, String> params = ImmutableMap.of("locale", "ko-kr", "routeId", routeId);
        return JjbusExecutor.executeForData(jjbusService.getRouteTimeInfo(params));
    }

    public RouteInfoModel getRouteInfo(String routeId) {
        final Map<String, String> params = ImmutableMap.of("locale", "ko-kr", "routeId", routeId);
        return JjbusExecutor.executeForData(jjbusService.getRouteRealTimeInfo(params));
    }

    public ArrivalInfoModel getArrivalInfo(String nodeId) {
        final Map<String, String> params = ImmutableMap.of("locale", "ko-kr", "nodeId", nodeId);
        return JjbusExecutor.executeForData(jjbusService.getArrivalInfo(params));
    }

    private static class JjbusExecutor {
        /**
         * execute() blocks, so this must not run on a thread that cannot wait. Success means a
         * status in 200..299, and the body may still be null. For example, a 500 status throws
         * JjbusHttpException with code 500.
         */
        static <T> T executeForData(Call<T> call) {
            try {
                Response<T> response = call.execute();
                if (response.isSuccessful())
                    return response.body();
                else
                    throw new JjbusHttpException(response.code());
            } catch (IOException e) {
                throw new JjbusIOException(e);
            }
        }
    }
}
