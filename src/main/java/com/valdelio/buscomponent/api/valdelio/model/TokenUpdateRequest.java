/*
 * Request body for the token update call, holding the user's uuid, region id and push token
 * alongside a device type that of always sets to ANDROID.
 */
package com.valdelio.buscomponent.api.valdelio.model;

/**
 * Built through of; Gson serializes these private fields by reflection.
 */
public class TokenUpdateRequest {

    private String uuid;
    private Long regionId;
    private String deviceType;
    private String token;

    public static TokenUpdateRequest of(String uuid, Long regionId, String token) {
        TokenUpdateRequest request = new TokenUpdateRequest();
        request.uuid = uuid;
        request.regionId = regionId;
        request.deviceType = "ANDROID";
        request.token = token;
        return request;
    }
}
