// Stand-in for the Adlib ad SDK's (com.mocoplex.adlib) AdlibAdViewContainer, which no registry serves:
// the ad slot, an empty FrameLayout (no ad is shown).
package com.mocoplex.adlib;

import android.content.Context;
import android.widget.FrameLayout;

public class AdlibAdViewContainer extends FrameLayout {

    public AdlibAdViewContainer(Context context) {
        super(context);
    }
}
