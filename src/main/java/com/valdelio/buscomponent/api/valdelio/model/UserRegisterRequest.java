/*
 * Builds the body that registers a device uuid and token.
 */
package com.valdelio.buscomponent.api.valdelio.model;

/**
 * Has no accessors; Gson serializes these private fields by reflection.
 */
public class UserRegisterRequest {

    private String uuid;
    private String token;
    private String deviceType;

    public static UserRegisterRequest of(String uuid, String token) {
        UserRegisterRequest request = new UserRegisterRequest();
        request.uuid = uuid;
        request.token = token;
        // deviceType is always "ANDROID", whatever the caller does.
        request.deviceType = "ANDROID";
        return request;
    }
}
