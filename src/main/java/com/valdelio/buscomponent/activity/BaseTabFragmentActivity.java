/*
 * Builds the four-button main tab bar from layout_main_tabs and registers each button with addTab,
 * tagged with its MainTabs value and named after it. Changes to the "tabMinimize" preference show
 * or hide the tab labels, and changes to "fontSize" refresh the fragment. mTabView is set only in
 * onCreateTabLayout, so checkTabMinimize and both getTabView methods need that call to have run.
 */
package com.valdelio.buscomponent.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.valdelio.buscomponent.R;
import com.valdelio.buscomponent.util.PreferencesUtil;
import com.valdelio.buscomponent.util.ViewUtil;

public abstract class BaseTabFragmentActivity extends TabStackFragmentActivity{

    /**
     * The values 0 to 3 follow declaration order; addTab gets the enum name, such as "BUSLINE",
     * not the number.
     */
    public enum MainTabs {
        FAVORITE(0),
        BUSLINE(1),
        BUSSTOP(2),
        BUSTRANS(3);

        private int value;
        MainTabs(int value){
            this.value = value;
        }
        public int getValue(){
            return value;
        }
    }
    private View mTabView = null;

    // Main Tab layout info
    @Override
    protected View onCreateTabLayout() {
        View v = ViewUtil.getViewFromXml(mContext, R.layout.layout_main_tabs);
        View tab_favorite = v.findViewById(R.id.tab_favorite);
        View tab_busline = v.findViewById(R.id.tab_busline);
        View tab_busstop = v.findViewById(R.id.tab_busstop);
        View tab_bustrans = v.findViewById(R.id.tab_bustrans);
        // Must be assigned before checkTabMinimize, which looks up the label views through
        // mTabView.
        mTabView = v;

        tab_favorite.setTag(MainTabs.FAVORITE);
        tab_busline.setTag(MainTabs.BUSLINE);
        tab_busstop.setTag(MainTabs.BUSSTOP);
        tab_bustrans.setTag(MainTabs.BUSTRANS);

        // 버튼사이즈 최소화
        checkTabMinimize();

        // Tabs are added in the order FAVORITE, BUSLINE, BUSSTOP, BUSTRANS.
        addTab(tab_favorite, MainTabs.FAVORITE.toString());
        addTab(tab_busline, MainTabs.BUSLINE.toString());
        addTab(tab_busstop, MainTabs.BUSSTOP.toString());
        addTab(tab_bustrans, MainTabs.BUSTRANS.toString());

        return v;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key){
        super.onSharedPreferenceChanged(sharedPreferences, key);

        // Any other key is handled only by super.
        if (key.equals("tabMinimize")) { // 탭버튼 최소화
            checkTabMinimize();
        } else if(key.equals("fontSize")){ // 폰트 크기 변경
            refreshFragment();
        }
    }
    private void checkTabMinimize() {
        // Defaults to false, so labels stay visible until the preference is set to true.
        boolean isMinimize = PreferencesUtil.getPreferenceBool(BaseTabFragmentActivity.this, "tabMinimize", false);

        View tab_favorite_textview = mTabView.findViewById(R.id.tab_favorite_text);
        View tab_busline_textview = mTabView.findViewById(R.id.tab_busline_text);
        View tab_busstop_textview = mTabView.findViewById(R.id.tab_busstop_text);
        View tab_bustrans_textview = mTabView.findViewById(R.id.tab_bustrans_text);

        tab_favorite_textview.setVisibility(isMinimize ? View.GONE : View.VISIBLE);
        tab_busline_textview.setVisibility(isMinimize ? View.GONE : View.VISIBLE);
        tab_busstop_textview.setVisibility(isMinimize ? View.GONE : View.VISIBLE);
        tab_bustrans_textview.setVisibility(isMinimize ? View.GONE : View.VISIBLE);
    }

    protected View getTabView() {
        return mTabView;
    }
    /**
     * Looks the button up by id each time; null is returned only when no case matches.
     */
    protected View getTabView(MainTabs tab) {
        switch (tab) {
            case FAVORITE:
                return mTabView.findViewById(R.id.tab_favorite);
            case BUSLINE:
                return mTabView.findViewById(R.id.tab_busline);
            case BUSSTOP:
                return mTabView.findViewById(R.id.tab_busstop);
            case BUSTRANS:
                return mTabView.findViewById(R.id.tab_bustrans);
        }

        return null;
    }
}
