/*
 * Read-only view of one reply. Every field has only a getter, so only reflective deserialization
 * fills it.
 */
package com.valdelio.buscomponent.api.valdelio.model;

/**
 * One reply of a board post; createdAt is shown as is.
 */
public class Reply {

    private Long id;
    /**
     * Id of the board post this reply belongs to.
     */
    private Long boardId;
    private String uuid;
    private String content;
    private String name;
    private String createdAt;

    public Long getId() {
        return id;
    }

    public Long getBoardId() {
        return boardId;
    }

    public String getUuid() {
        return uuid;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
