/*
 * Extends the fragment base screen with a start-side navigation drawer. Its initBaseLayout
 * replaces the base one during BaseFragmentActivity.onCreate. It finds the same main, ad and tab
 * areas inside the drawer layout and fills the drawer with the fragment that
 * onCreatePreferenceFragment returns. Public methods open, close and lock the drawer.
 */
package com.valdelio.buscomponent.activity;

import android.widget.LinearLayout;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.valdelio.buscomponent.R;

public abstract class BaseDrawerFragmentActivity extends BaseFragmentActivity {
    protected DrawerLayout mLayoutDrawer = null;
    protected LinearLayout mLayoutDrawerContent = null;

    @Override
    protected void initBaseLayout() {
        setContentView(R.layout.layout_base_drawer_fragment);
        mMainLayout = findViewById(R.id.fragment_main_layout);
        mAdLayout = findViewById(R.id.fragment_ad_layout);
        mTabLayout = findViewById(R.id.fragment_tab_layout);
        mLayoutDrawerContent = findViewById(R.id.fragment_layout_drawer_content);
        mLayoutDrawer = findViewById(R.id.fragment_layout_drawer);
        mLayoutDrawer.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        // Runs inside onCreate, so onCreatePreferenceFragment is called before the subclass's own
        // onCreate code after super.
        initDrawerLayoutContent();
    }

    protected void initDrawerLayoutContent() {
        // Uses the drawer content view's own id as the container, and replace keeps only one
        // fragment there.
        getSupportFragmentManager().beginTransaction().replace(mLayoutDrawerContent.getId(), onCreatePreferenceFragment()).commitAllowingStateLoss();
    }

    protected abstract Fragment onCreatePreferenceFragment();

    public void openDrawer() {
        mLayoutDrawer.openDrawer(GravityCompat.START);
    }

    public void closeDrawer() {
        mLayoutDrawer.closeDrawer(GravityCompat.START);
    }

    /**
     * openMode goes straight to setDrawerLockMode, for example
     * DrawerLayout.LOCK_MODE_LOCKED_CLOSED to stop it being swiped open.
     */
    public void drawerMode(int openMode) {
        mLayoutDrawer.setDrawerLockMode(openMode);
    }
}
