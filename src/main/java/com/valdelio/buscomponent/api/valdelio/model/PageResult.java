/*
 * Generic wrapper for one page of a list reply: the page's items, where the page sits, and whether
 * it is the end.
 */
package com.valdelio.buscomponent.api.valdelio.model;

import java.util.List;

/**
 * One page of a list. pageNumber starts at 0; last is true on the final page.
 */
public class PageResult<T> {

    private List<T> content;
    private Pageable pageable;
    private boolean last;

    public List<T> getContent() {
        return content;
    }

    public Pageable getPageable() {
        return pageable;
    }

    /**
     * Stays false when the field is absent from the reply, because that is the Java default.
     */
    public boolean getLast() {
        return last;
    }

    /**
     * pageSize has no getter, so only pageNumber is exposed.
     */
    public static class Pageable {
        private int pageNumber;
        private int pageSize;

        public int getPageNumber() {
            return pageNumber;
        }
    }
}
