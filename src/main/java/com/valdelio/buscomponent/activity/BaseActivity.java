/*
 * Builds a base screen with a content area and an ad area, and places an Adlib banner container in
 * the ad area. Subclasses add their views to the content area through addViewToMainLayout. The
 * activity's create, pause, resume and destroy events are passed on to the Adlib manager. These
 * calls are skipped while the manager is null, which happens when its constructor throws.
 */
package com.valdelio.buscomponent.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valdelio.buscomponent.R;
import com.valdelio.buscomponent.adlib.AdData;
import com.valdelio.buscomponent.util.ImageUtil;
import com.mocoplex.adlib.AdlibAdViewContainer;
import com.mocoplex.adlib.AdlibConfig;
import com.mocoplex.adlib.AdlibManager;

public abstract class BaseActivity extends Activity {

    /**
     * Stays null if AdlibManager construction throws in initAdlib. The lifecycle methods check for
     * this, but setAdsContainer, bindAdsContainer and destroyAdsContainer call it directly and
     * need it non-null.
     */
    private AdlibManager mAdlibManager;
    protected LinearLayout mMainLayout = null, mAdLayout = null;
    private AdlibAdViewContainer mAdlibContainer = null;
    protected SharedPreferences mPreferences = null;
    protected Context mContext = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which look up content_layout
        // and ad_layout inside it.
        setContentView(R.layout.layout_base);

        mContext = this;
        mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        mMainLayout = findViewById(R.id.content_layout);
        mAdLayout = findViewById(R.id.ad_layout);

        // Runs last because initAdlib adds its container to mAdLayout, which has to be found
        // first.
        initAdlib();
    }

    private void initAdlib() {
        try {
            mAdlibManager = new AdlibManager(AdData.getInstance().getAdlibKey());
            mAdlibManager.onCreate(this);

            mAdlibContainer = new AdlibAdViewContainer(this);
            mAdlibContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // bindAdsContainer delegates to mAdlibManager, so the manager must be created and
            // given onCreate before this call.
            bindAdsContainer(mAdlibContainer);

            mAdLayout.addView(mAdlibContainer);

            // Registers a view class by its fully qualified name for each platform key, here
            // "ADFIT" and "ADMOB".
            AdlibConfig.getInstance().bindPlatform("ADFIT", "com.valdelio.buscomponent.adlib.SubAdlibAdViewAdam");
            AdlibConfig.getInstance().bindPlatform("ADMOB", "com.valdelio.buscomponent.adlib.SubAdlibAdViewAdmob");

        } catch (Exception e) {
            // Any failure leaves ads partly or not set up. It is only logged, so onCreate still
            // completes and the content area works without ads.
            Log.d("jjbus", "InitAD() Error : " + e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {

        if (mAdlibManager != null) {
            mAdlibManager.onDestroy(this);
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {

        if (mAdlibManager != null) {
            mAdlibManager.onPause(this);
        }

        super.onPause();
    }

    @Override
    protected void onResume() {
        // Refetches the preferences if they were lost; mContext is set in onCreate, so it is
        // available here.
        if (mPreferences == null) mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);

        if (mAdlibManager != null) {
            mAdlibManager.onResume(this);
        }

        super.onResume();
    }

    public void setAdsContainer(int viewId) {
        mAdlibManager.setAdsContainer(viewId);
    }

    public void bindAdsContainer(AdlibAdViewContainer v) {
        mAdlibManager.bindAdsContainer(v);
    }

    public void destroyAdsContainer() {
        mAdlibManager.destroyAdsContainer();
    }

    /**
     * Converts density-independent pixels to pixels through ImageUtil, using this activity's
     * resources.
     */
    protected int getPixel(float dp) {
        return ImageUtil.dpToPixel(dp, getResources());
    }

    protected void addViewToMainLayout(View view) {
        mMainLayout.addView(view);
    }

    protected void addViewToMainLayout(View view, ViewGroup.LayoutParams layoutParams) {
        mMainLayout.addView(view, layoutParams);
    }


}
