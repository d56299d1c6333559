/*
 * Converts density-independent pixels to pixels for the given resources.
 */
package com.valdelio.buscomponent.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 화면 크기 변환
 */
public class ImageUtil {
    public static int dpToPixel(float dp, Resources res) {
        // The cast truncates. 16dp at density 2.0 gives 32, and 1.5dp at density 1.5 gives 2.25,
        // which becomes 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }
}
