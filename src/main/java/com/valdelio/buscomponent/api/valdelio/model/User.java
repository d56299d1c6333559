/*
 * Target type for the registration reply, so the call can be parsed even though no field is read.
 */
package com.valdelio.buscomponent.api.valdelio.model;

/**
 * Registered user returned by the server. Has no accessors; only success or failure is used.
 */
public class User {

    private Long id;
    private String uuid;
    private Long regionId;
    private String token;
    private String deviceType;
}
