/*
 * Singleton client for three TAGO bus lookups: the stops along a route, the bus positions on a
 * route and the arrival predictions at a stop. Each public method builds a call on TagoService and
 * runs it through TagoExecutor, which blocks until the response arrives. TagoExecutor turns HTTP
 * errors, I/O errors and non-success result codes into Tago exceptions. The route-stop call is
 * decoded straight into typed models. The other two come back as raw maps and are converted to
 * lists whether item holds one object or an array.
 */
package com.valdelio.buscomponent.client;

import com.valdelio.buscomponent.client.exception.TagoFailException;
import com.valdelio.buscomponent.client.exception.TagoHttpException;
import com.valdelio.buscomponent.client.exception.TagoServerIOException;
import com.valdelio.buscomponent.client.model.Header;
import com.valdelio.buscomponent.client.model.TagoResponse;
import com.valdelio.buscomponent.client.model.TagoRouteBus;
import com.valdelio.buscomponent.client.model.TagoRouteStop;
import com.valdelio.buscomponent.client.model.TagoStopArrival;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 국토교통부_(TAGO)_버스도착정보
 */
public class TagoClient {

    /**
     * Created eagerly when the class loads, so the Retrofit service is built on first access to
     * TagoClient.
     */
    private static final TagoClient ourInstance = new TagoClient();

    public static TagoClient getInstance() {
        return ourInstance;
    }

    private TagoService tagoService;

    private TagoClient() {
        // Passed as an encoded query parameter, so the key is appended to every request exactly as
        // given, without further percent-encoding.
        Map<String, Object> defaultQueryParameter = ImmutableMap.of("ServiceKey", "YOUR_SERVICE_KEY");
        tagoService = RetrofitBuilder.builder()
                .domain("http://openapi.tago.go.kr")
                .defaultEncodedQueryParameter(defaultQueryParameter)
                .loggingLevel(HttpLoggingInterceptor.Level.NONE)
                .build(TagoService.class);
    }

    public List<TagoRouteStop> getRouteStopList(int cityCode, String routeId) {
        // Asks for up to 1000 rows in one page; this method fetches no further pages.
        Call<TagoResponse<List<TagoRouteStop>>> call = tagoService.routeStopList(cityCode, 1000, routeId);
        return TagoExecutor.executeForData(call);
    }

    public List<TagoRouteBus> getRouteBusList(int cityCode, String routeId) {
        // Asks for up to 100 buses in one call; getStopArrivalList below uses the same limit.
        Call<Map<String, Object>> call = tagoService.routeBusList(cityCode, 100, routeId);
        return TagoExecutor.executeForMapData(call, TagoRouteBus.class);
    }

    public List<TagoStopArrival> getStopArrivalList(int cityCode, String nodeId) {
        Call<Map<String, Object>> call = tagoService.stopArrivalList(cityCode, 100, nodeId);
        return TagoExecutor.executeForMapData(call, TagoStopArrival.class);
    }

    /**
     * execute() runs each call on the calling thread and waits for the response.
     */
    private static class TagoExecutor {
        static Map<String, Object> executeForMapResponse(Call<Map<String, Object>> call) {
            try {
                Response<Map<String, Object>> response = call.execute();
                if (!response.isSuccessful()) {
                    // A non-2xx status surfaces as TagoHttpException carrying the code, and a
                    // network failure as TagoServerIOException.
                    throw new TagoHttpException(response.code());
                }
                checkErrorForMap(response);
                return response.body();
            } catch (IOException e) {
                throw new TagoServerIOException(e);
            }

        }

        static <T> TagoResponse<T> executeForResponse(Call<TagoResponse<T>> call) {
            try {
                Response<TagoResponse<T>> response = call.execute();
                if (!response.isSuccessful()) {
                    throw new TagoHttpException(response.code());
                }
                checkError(response);
                return response.body();
            } catch (IOException e) {
                throw new TagoServerIOException(e);
            }

        }

        /**
         * Walks response.body.items.item; a null anywhere along that chain surfaces as a
         * NullPointerException rather than an empty result.
         */
        static <T> T executeForData(Call<TagoResponse<T>> call) {
            return executeForResponse(call).getResponse().getBody().getItems().getItem();
        }

        static <T> List<T> executeForMapData(Call<Map<String, Object>> call, Class<T> cls) {
            Map<String, Object> body = executeForMapResponse(call);
            try {
                // A missing level or an unexpected type here throws a ClassCastException or
                // NullPointerException, which the catch below wraps in TagoFailException.
                Object items = ((Map) ((Map) body.get("response")).get("body")).get("items");
                // An items value that is not a JSON object yields an empty list.
                if (items instanceof Map) {
                    Object item = ((Map) items).get("item");
                    if (item instanceof Map) {
                        // 데이터가 1개일 때.
                        Gson gson = new Gson();
                        // Gson round-trip: the map becomes a JSON tree, which is then bound to
                        // cls.
                        return Collections.singletonList(gson.fromJson(gson.toJsonTree(item), cls));
                    } else if (item instanceof List) {
                        // 데이터가 2개 이상일 때.
                        Gson gson = new Gson();
                        Type type = TypeToken.getParameterized(ArrayList.class, cls).getType();
                        // The parameterized type ArrayList<cls> makes Gson bind each element to
                        // cls instead of leaving it as a map.
                        return gson.fromJson(gson.toJsonTree(item), type);
                    } else {
                        // 데이터 없을 때
                        return Collections.emptyList();
                    }
                }
                return Collections.emptyList();
            } catch (Exception e) {
                throw new TagoFailException(e);
            }
        }

        private static <T> void checkError(Response<TagoResponse<T>> response) {
            Header header = response.body().getResponse().getHeader();
            if (!header.isSuccess()) {
                throw new TagoFailException(header.getResultCode(), header.getResultMsg());
            }
        }

        private static void checkErrorForMap(Response<Map<String, Object>> response) {
            try {
                Map<String, Object> headerMap = (Map<String, Object>) ((Map) response.body().get("response")).get("header");
                String resultCode = String.valueOf(headerMap.get("resultCode"));
                String resultMsg = String.valueOf(headerMap.get("resultMsg"));
                // Only result code "00" counts as success; a missing code becomes the string
                // "null" and also fails.
                if (!"00".equals(resultCode)) {
                    throw new TagoFailException(resultCode, resultMsg);
                }
            } catch (TagoFailException e) {
                // Rethrown as is so the generic catch below does not wrap it a second time.
                throw e;
            } catch (Exception e) {
                throw new TagoFailException(e);
            }
        }
    }
}
