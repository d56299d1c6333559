/*
 * Up and down scroll callbacks, plus int constants naming stopped, down and up states.
 */
package com.valdelio.buscomponent.model;

public interface OnDetectScrollListener {
    /**
     * 스크롤이 정지한 상태
     */
    public static final int SCROLL_STOP = 0;

    public static final int SCROLL_DOWN = 1;

    public static final int SCROLL_UP = -1;


    void onUpScrolling();
    void onDownScrolling();
}
