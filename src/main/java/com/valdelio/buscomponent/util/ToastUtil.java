/*
 * Shows a toast in a single call.
 */
package com.valdelio.buscomponent.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 토스트 메시지 표시
 */
public class ToastUtil {
    public static void show(Context context, String message) {
        // Uses the short duration by default.
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String message, int duration) {
        // duration goes to Toast.makeText unchecked; it is normally LENGTH_SHORT or LENGTH_LONG.
        Toast.makeText(context, message, duration).show();
    }
}
