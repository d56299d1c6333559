/*
 * Two stateless view helpers: one inflates a layout, the other closes the soft keyboard.
 */
package com.valdelio.buscomponent.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.LayoutRes;

/**
 * 뷰 생성 및 키보드 처리
 */
public class ViewUtil {
    public static View getViewFromXml(Context context, @LayoutRes int layoutId) {
        // Inflated with no parent, so the view is not attached and the caller has to add it.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static void hideKeyBoard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the view's window token, so the view must be attached to a window for the keyboard
        // to close.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
