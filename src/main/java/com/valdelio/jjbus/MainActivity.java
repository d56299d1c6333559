/*
 * Supplies this app's pieces to the shared main screen: the DB file name, ad keys, one fragment
 * per tab and the settings fragment. It also opens one AppDB on demand and reuses it for the
 * activity's lifetime.
 */
package com.valdelio.jjbus;

import androidx.fragment.app.Fragment;

import com.valdelio.buscomponent.activity.BaseMainActivity;
import com.valdelio.jjbus.constant.EnvConstant;
import com.valdelio.jjbus.dbaccess.AppDB;
import com.valdelio.jjbus.fragment.FavoriteFragment;
import com.valdelio.jjbus.fragment.PreferenceFragment;
import com.valdelio.jjbus.fragment.SearchBusLineFragment;
import com.valdelio.jjbus.fragment.SearchBusStopFragment;
import com.valdelio.jjbus.fragment.SearchBusTransFragment;

/**
 * 전주버스 메인화면. 네 개의 탭(즐겨찾기, 노선, 정류장, 환승)과 설정 서랍을 이 앱의 프래그먼트로 채운다.
 */
public class MainActivity extends BaseMainActivity {
    /**
     * Created on the first getDb call and reused after that.
     */
    private AppDB mDb = null;

    @Override
    protected Object getEnvironmentProperties(EnvProperties envProperties) {
        // Only DB_FILENAME is answered; any other property gives null.
        switch (envProperties) {
            case DB_FILENAME:
                return EnvConstant.DB_FILENAME;
        }
        return null;
    }

    @Override
    protected String getAdvertiseKey(AdType adType) {
        // Each listed ad type returns its key from EnvConstant; any other type gives null.
        switch (adType) {
            case ADLIB:
                return EnvConstant.ADLIB_KEY;
            case ADFIT:
                return EnvConstant.ADAM_KEY;
            case ADMOB:
                return EnvConstant.ADMOB_UNITID;
        }
        return null;
    }

    @Override
    protected Fragment onCreateTabFragment(String tabName) {
        // MainTabs.valueOf throws IllegalArgumentException for a name that is not a constant, and
        // NullPointerException for null. tabName must therefore be an exact constant name such as
        // "FAVORITE".
        switch (MainTabs.valueOf(tabName)) {
            case FAVORITE:
                return new FavoriteFragment();
            case BUSLINE:
                return new SearchBusLineFragment();
            case BUSSTOP:
                return new SearchBusStopFragment();
            case BUSTRANS:
                return new SearchBusTransFragment();
        }
        return null;
    }

    @Override
    protected Fragment onCreatePreferenceFragment() {
        return new PreferenceFragment();
    }

    // 액티비티 하나에 AppDB 하나
    public AppDB getDb() {
        // There is no locking, so calls from two threads at once could each create an AppDB.
        if (mDb == null) {
            mDb = new AppDB(this);
        }
        return mDb;
    }
}
