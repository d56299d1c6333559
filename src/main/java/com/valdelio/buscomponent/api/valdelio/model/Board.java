/*
 * Carries one board post as received from the server.
 */
package com.valdelio.buscomponent.api.valdelio.model;

/**
 * One board post. content is HTML, with line breaks as "<br/>"; createdAt is shown as is.
 */
public class Board {

    /**
     * id, uuid, boardType, regionId and createdAt have no setter, so only reflective
     * deserialization fills them. title, content and name can also be changed in place through
     * their setters.
     */
    private Long id;
    private String uuid;
    private String boardType;
    private Long regionId;
    private String title;
    private String content;
    private String name;
    private String createdAt;

    public Long getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
