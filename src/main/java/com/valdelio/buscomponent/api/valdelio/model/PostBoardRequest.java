/*
 * Builds the request body for creating a board post.
 */
package com.valdelio.buscomponent.api.valdelio.model;

/**
 * Has no accessors; Gson serializes these private fields by reflection.
 */
public class PostBoardRequest {

    private String boardType;
    private String title;
    private String content;
    private String name;

    /**
     * The factory is the only way to set the fields. body is stored as content and displayName as
     * name, and those are the serialized keys.
     */
    public static PostBoardRequest of(String boardType, String title, String body, String displayName) {
        PostBoardRequest request = new PostBoardRequest();
        request.boardType = boardType;
        request.title = title;
        request.content = body;
        request.name = displayName;
        return request;
    }
}
