// Stand-in for MaterialDesignLibrary's (com.gc.materialdesign) ScrollView, which no registry serves: a
// plain vertical scroll view (the root of layout_preference).
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;

public class ScrollView extends android.widget.ScrollView {

    public ScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
