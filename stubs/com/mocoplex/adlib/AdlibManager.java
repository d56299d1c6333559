// Stand-in for the Adlib ad SDK's (com.mocoplex.adlib) AdlibManager, which no registry serves. The ads
// are an outside service: this stand-in shows no ad and contacts nothing, so the activities run without it.
package com.mocoplex.adlib;

import android.app.Activity;

public class AdlibManager {

    public AdlibManager(String key) {
    }

    public void onCreate(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void setAdsContainer(int viewId) {
    }

    public void bindAdsContainer(AdlibAdViewContainer container) {
    }

    public void destroyAdsContainer() {
    }
}
