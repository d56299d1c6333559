/*
 * Groups one callback interface; the outer class holds no state.
 */
package com.valdelio.buscomponent.util;

/**
 * 리스트 어댑터가 화면의 수정모드 여부를 묻는 인터페이스
 */
public class ViewHolder {
    public interface OnIsModifyModeListener {
        boolean isModifyMode();
    }
}
