/*
 * Mutable holder for one favorite, which is a line or a stop, with a title, subtitle, target id
 * and sequence number.
 */
package com.valdelio.buscomponent.model;

/**
 * 즐겨찾기 한 건 (FAVORITE2 테이블의 한 행). type 1 = 노선, 2 = 정류장.
 * The field names are the keys of the favorite backup JSON.
 */
public class FavoriteData {

    /**
     * The field names double as backup JSON keys. Renaming any field stops older backups from
     * restoring into it.
     */
    private int rowid;

    /**
     * Only 1 and 2 are defined. Nothing here rejects other values.
     */
    private int type;

    private String title;

    private String subtitle;

    /**
     * A String, so it can hold either a line id or a stop id.
     */
    private String id;

    /**
     * Stored as given; nothing in this class keeps seq unique or in order.
     */
    private int seq;

    public int getRowid() {
        return rowid;
    }

    public void setRowid(int rowid) {
        this.rowid = rowid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }
}
