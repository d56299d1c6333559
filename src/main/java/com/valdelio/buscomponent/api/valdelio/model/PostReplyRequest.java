/*
 * Builds the request body for a new reply to a post.
 */
package com.valdelio.buscomponent.api.valdelio.model;

/**
 * Has no accessors; Gson serializes these private fields by reflection.
 */
public class PostReplyRequest {

    private String name;
    private String content;

    /**
     * The arguments come as name then body. body is stored as content.
     */
    public static PostReplyRequest of(String displayName, String body) {
        PostReplyRequest request = new PostReplyRequest();
        request.name = displayName;
        request.content = body;
        return request;
    }
}
