/*
 * Retrofit interface that fetches a named region's JSON environment map from a production path.
 */
package com.valdelio.buscomponent.api.valdelio;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface S3Service {

    @GET("/environment/production/{name}/env.json")
    Call<Map<String, Object>> getEnvironment(@Path("name") String name);
}
