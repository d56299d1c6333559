/*
 * Shows or hides a view. On API 14 and later it uses an alpha fade; below that it only sets the
 * visibility. A null view is ignored.
 */
package com.valdelio.buscomponent.util;

import android.os.Build;
import android.view.View;

public class AnimationUtil {
    public static void setViewVisibility(View target, int visible) {
        if (target == null) return;

        int sdkVersion = Build.VERSION.SDK_INT;
        if (visible == View.VISIBLE) {
            target.setVisibility(View.VISIBLE);

            if (sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Starting from alpha 0 gives every show a full fade-in, even if the view was left
                // partly faded.
                target.setAlpha(0f);
                target.animate().alpha(1f);
            }
        } else {
            if (sdkVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                target.setAlpha(1f);
                // Gone once the fade-out ends; a fade-in started before then cancels it.
                target.animate().alpha(0f).withEndAction(() -> target.setVisibility(View.GONE));
            } else {
                target.setVisibility(View.GONE);
            }
        }
    }
}
