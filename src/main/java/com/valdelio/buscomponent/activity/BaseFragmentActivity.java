/*
 * Provides a base fragment screen. It picks a theme from the fontSize preference, lays out main,
 * ad and tab areas, attaches an Adlib banner unless saved state says not to, and hides the test
 * mode view outside test mode. Subclasses may override initBaseLayout, but it must set mMainLayout
 * and mAdLayout and provide R.id.fragment_main_layout, which addFragment and replaceFragment use.
 * Preference changes are watched only between onResume and onPause.
 */
package com.valdelio.buscomponent.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.valdelio.buscomponent.R;
import com.valdelio.buscomponent.adlib.AdData;
import com.valdelio.buscomponent.util.AppUtil;
import com.valdelio.buscomponent.util.ImageUtil;
import com.valdelio.buscomponent.util.PreferencesUtil;
import com.mocoplex.adlib.AdlibAdViewContainer;
import com.mocoplex.adlib.AdlibConfig;
import com.mocoplex.adlib.AdlibManager;

public class BaseFragmentActivity extends FragmentActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private AdlibManager mAdlibManager;
    protected LinearLayout mMainLayout = null, mAdLayout = null, mTabLayout = null;
    private AdlibAdViewContainer mAdlibContainer = null;
    protected SharedPreferences mPreferences = null;
    protected Context mContext = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme must be set before initBaseLayout calls setContentView, so the inflated views
        // use it.
        initTheme();
        initBaseLayout();

        // A fresh start has a null bundle, so ads show. Only a restored state holding "showAd"
        // false hides the ad area.
        boolean showAd = (savedInstanceState != null) ? savedInstanceState.getBoolean("showAd", true) : true;
        if (showAd) {
            initAdlib();
        } else {
            // Relies on initBaseLayout having set mAdLayout.
            mAdLayout.setVisibility(View.GONE);
        }

        initTestMode();
    }

    private void initTheme() {
        // A fontSize of 1, which is also the default when unset, picks the small theme; any other
        // value picks the big one.
        if (PreferencesUtil.getPreferenceInt(this, "fontSize", 1) == 1) {
            setTheme(R.style.Theme_BusHoloWhite_Small);
        } else {
            setTheme(R.style.Theme_BusHoloWhite_Big);
        }
    }

    protected void initBaseLayout() {
        setContentView(R.layout.layout_base_fragment);
        mMainLayout = findViewById(R.id.fragment_main_layout);
        mAdLayout = findViewById(R.id.fragment_ad_layout);
        mTabLayout = findViewById(R.id.fragment_tab_layout);
    }

    protected void initTestMode() {
        // In test mode the layout_test_mode view stays visible. Otherwise it is hidden, so every
        // base layout must contain that id.
        if (AppUtil.isTestMode(this))
            return;

        findViewById(R.id.layout_test_mode).setVisibility(View.GONE);
    }

    protected void initAdlib() {
        try {
            mAdlibManager = new AdlibManager(AdData.getInstance().getAdlibKey());
            mAdlibManager.onCreate(this);

            mAdlibContainer = new AdlibAdViewContainer(this);
            mAdlibContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            bindAdsContainer(mAdlibContainer);

            mAdLayout.addView(mAdlibContainer);

            AdlibConfig.getInstance().bindPlatform("ADFIT", "com.valdelio.buscomponent.adlib.SubAdlibAdViewAdam");
            // Adds the "TAD" platform key next to the "ADFIT" and "ADMOB" keys.
            AdlibConfig.getInstance().bindPlatform("TAD", "com.valdelio.buscomponent.adlib.SubAdlibAdViewTAD");
            AdlibConfig.getInstance().bindPlatform("ADMOB", "com.valdelio.buscomponent.adlib.SubAdlibAdViewAdmob");

        } catch (Exception e) {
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

        // Removed here and added again in onResume, so fontSize changes are handled only while the
        // screen is in the foreground.
        mPreferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mPreferences == null) mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        if (mAdlibManager != null) {
            mAdlibManager.onResume(this);
        }

        mPreferences.registerOnSharedPreferenceChangeListener(this);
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

    protected int getPixel(float dp) {
        return ImageUtil.dpToPixel(dp, getResources());
    }

    /**
     * add places the fragment over what is already in the container, and addToBackStack lets Back
     * remove it. commitAllowingStateLoss lets the commit go through even after state is saved, but
     * the change can then be lost on restore.
     */
    protected void addFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.add(R.id.fragment_main_layout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Unlike addFragment, replace first removes the fragments in the container. The back stack
     * entry restores them when Back is pressed.
     */
    protected void replaceFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_main_layout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    protected void addViewToMainLayout(View view) {
        mMainLayout.addView(view);
    }

    protected void addViewToMainLayout(View view, ViewGroup.LayoutParams layoutParams) {
        mMainLayout.addView(view, layoutParams);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // key is null when the preferences are cleared
        if ("fontSize".equals(key)) {
            // setTheme applies to views inflated after this call; views already on screen keep
            // their current styles.
            initTheme();
        }
    }
}
