package com.valdelio.buscomponent.api.valdelio.model;

/**
 * Has no accessors; Gson serializes these private fields by reflection.
 */
public class TokenUpdateRequest {

    private String uuid;
    private Long regionId;
    private String deviceType;
    private String token;
}
