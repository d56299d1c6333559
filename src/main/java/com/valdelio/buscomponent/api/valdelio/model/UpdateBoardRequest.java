/*
 * Builds the request body for editing a board post.
 */
package com.valdelio.buscomponent.api.valdelio.model;

/**
 * Has no accessors; Gson serializes these private fields by reflection.
 */
public class UpdateBoardRequest {

    private Long id;
    private String title;
    private String content;
    private String name;

    /**
     * boardId is sent as id, body as content and displayName as name. An update carries no
     * boardType.
     */
    public static UpdateBoardRequest of(Long boardId, String title, String body, String displayName) {
        UpdateBoardRequest request = new UpdateBoardRequest();
        request.id = boardId;
        request.title = title;
        request.content = body;
        request.name = displayName;
        return request;
    }
}
