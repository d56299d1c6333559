/*
 * Base main screen that sets the app up before and after the tab layout is built. onCreate feeds
 * ad keys into AdData, registers for network changes and EventBus events, then checks the stored
 * term flags and user registration. loadAppEnvironment is called from onResume and when the
 * network connects; it starts BusAppManager.initialize at most once at a time and at most every 10
 * minutes, and the onEnvironmentInitComplete callback ends the load. userUpsert sends uuid, region
 * and FCM token to the server once a token exists and privacy consent is stored, and it is retried
 * when either event arrives.
 */
package com.valdelio.buscomponent.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import com.valdelio.buscomponent.adlib.AdData;
import com.valdelio.buscomponent.api.valdelio.ValdeLioApi;
import com.valdelio.buscomponent.api.valdelio.model.User;
import com.valdelio.buscomponent.appInfo.BusAppManager;
import com.valdelio.buscomponent.dialog.LocationTermDialogFragment;
import com.valdelio.buscomponent.dialog.PrivacyTermDialogFragment;
import com.valdelio.buscomponent.event.FcmNewTokenEvent;
import com.valdelio.buscomponent.event.PrivacyAgreeEvent;
import com.valdelio.buscomponent.receiver.NetworkChangeReceiver;
import com.valdelio.buscomponent.util.AppUtil;
import com.valdelio.buscomponent.util.PreferencesUtil;

import java.time.LocalDateTime;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMainActivity extends BaseTabFragmentActivity implements BusAppManager.AppManagerListener, NetworkChangeReceiver.NetworkChangeListener {

    /**
     * Time the last environment load completed; null means no completed load yet, so the next
     * loadAppEnvironment call starts one.
     */
    private LocalDateTime envLoadedAt = null;
    /**
     * True from the initialize call until onEnvironmentInitComplete runs; while true every
     * loadAppEnvironment call returns at once.
     */
    private boolean envLoading = false;
    private NetworkChangeReceiver networkChangeReceiver = null;
    private final Object envLoadingLock = new Object();

    /**
     * onCreate asks subclasses for the ADLIB, ADFIT and ADMOB keys only.
     */
    public enum AdType{
        ADLIB,
        ADFIT,
        ADMOB,
        TAD,
        FACEBOOK;
    }

    public enum EnvProperties {
        DB_FILENAME;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A "pid" saved by onSaveInstanceState that differs from the current process means the
        // process was recreated, so the launch activity is started in a new task. A bundle without
        // "pid" falls back to the current pid and compares equal. onCreate carries on afterwards
        // either way.
        if (savedInstanceState != null && savedInstanceState.getInt("pid", Process.myPid()) != Process.myPid()) {
            forceRunApp(this, getApplicationContext().getPackageName());
        }

        // 네트워크 변경시 환경정보 리로드
        networkChangeReceiver = new NetworkChangeReceiver(this);
        // Unregistered in onDestroy with the same receiver instance.
        NetworkChangeReceiver.registerNetworkCallback(this, networkChangeReceiver);

        // FCM 토큰, 개인정보 동의 이벤트 수신
        EventBus.getDefault().register(this);

        // 광고키 project에서 지정
        AdData.getInstance().setAdlibKey(getAdvertiseKey(AdType.ADLIB));
        // All three keys are stored before super.onCreate runs.
        AdData.getInstance().setAdfitKey(getAdvertiseKey(AdType.ADFIT));
        AdData.getInstance().setAdmobKey(getAdvertiseKey(AdType.ADMOB));

        super.onCreate(savedInstanceState);

        // Both term dialogs can show together on a first run; userUpsert returns early until
        // "privacy_terms" is true, and the privacyAgree event retries it.
        checkLocationTerm();
        checkPrivacyTerm();
        checkUserRegistration();
    }

    public static void forceRunApp(Context appContext, String packageName) {
        Intent launchIntent = appContext.getPackageManager().getLaunchIntentForPackage(packageName);
        // NEW_TASK lets the intent start from a non-activity context such as the application
        // context.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        appContext.startActivity(launchIntent);
    }
    /**
     * Drops the saved fragment state from the bundle so fragments are not restored from it; a null
     * bundle is returned unchanged.
     */
    private static Bundle createBundleNoFragmentRestore(Bundle args) {
        if (args != null) {
            args.remove("android:support:fragments");
        }
        return args;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        super.onSharedPreferenceChanged(sharedPreferences, key);
    }

    @Override
    public void onEnvironmentInitComplete() {
        // Both fields are written without taking envLoadingLock.
        envLoadedAt = LocalDateTime.now();
        envLoading = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 환경설정 로드
        loadAppEnvironment();
    }
    @Override
    protected void onDestroy() {
        NetworkChangeReceiver.unregisterNetworkCallback(this, networkChangeReceiver);
        EventBus.getDefault().unregister(this);
        envLoadedAt = null;
        super.onDestroy();
    }

    protected abstract Object getEnvironmentProperties(EnvProperties envProperties);
    protected abstract String getAdvertiseKey(AdType adType);

    // 환경정보 로드가 필요한지 여부를 온로드, 네트워크 변경 시점에 체크
    protected void loadAppEnvironment(){
        synchronized (envLoadingLock){
            if(envLoading){
                return;
            }
            // With a load completed 5 minutes ago nothing happens; at 11 minutes the cutoff of now
            // minus 10 minutes is later than envLoadedAt, so a new load starts.
            if(envLoadedAt == null || envLoadedAt.isBefore(LocalDateTime.now().minusMinutes(10))) {
                Log.d("valdelio", "환경설정 로드");
                // 환경정보 초기화(데이터베이스 파일명 지정)
                envLoading = true;
                // String.valueOf turns a null property into the text "null", which is passed on as
                // the database file name.
                BusAppManager.getInstance().initialize(BaseMainActivity.this, String.valueOf(getEnvironmentProperties(EnvProperties.DB_FILENAME)), BaseMainActivity.this);
            }
        }
    }

    private void checkLocationTerm() {
        boolean termsAccepted = PreferencesUtil.getPreferenceBool(BaseMainActivity.this, "terms", false);
        if (!termsAccepted) {
            LocationTermDialogFragment.getInstance(true).show(getSupportFragmentManager(), null);
        }
    }

    private void checkPrivacyTerm() {
        boolean privacyTermAccepted = PreferencesUtil.getPreferenceBool(BaseMainActivity.this, "privacy_terms", false);
        if (!privacyTermAccepted) {
            PrivacyTermDialogFragment.getInstance(true).show(getSupportFragmentManager(), null);
        }
    }

    /**
     * Both subscribers run on the main thread and call userUpsert whether or not
     * "isRegisteredUser" is already set, so a new token or a fresh consent is sent again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fcmNewToken(FcmNewTokenEvent event) {
        userUpsert();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void privacyAgree(PrivacyAgreeEvent event) {
        userUpsert();
    }
    /**
     * Registers only while "isRegisteredUser" is false; the flag is set only in the success
     * callback of userUpsert.
     */
    protected void checkUserRegistration() {
        boolean isUserReg = PreferencesUtil.getPreferenceBool(getApplicationContext(), "isRegisteredUser", false);
        if (!isUserReg) {
            userUpsert();
        }
    }

    // FCM토큰, 지역정보 등록
    protected void userUpsert() {
        try {
            long regionId = AppUtil.getRegionId(getApplicationContext());
            String uuid = AppUtil.getUuid(getApplicationContext());
            // Without a uuid, nothing is sent or logged.
            if (StringUtils.isBlank(uuid))
                return;
            String token = PreferencesUtil.getPreferenceString(getApplicationContext(), "fcmToken", null);

            // 동의 여부 확인
            boolean privacyAgreed = PreferencesUtil.getPreferenceBool(getApplicationContext(), "privacy_terms", false);
            if (TextUtils.isEmpty(token) || !privacyAgreed) {
                Log.d("busapp", "user registration not ready at");
                return;
            }
            // On error only a log line is written, so the flag stays false and the next onCreate
            // tries again. Exceptions thrown before this call are caught below.
            ValdeLioApi.getInstance().registerUserAsync(uuid, regionId, token, new ValdeLioApi.ApiListener<User>() {
                @Override
                public void apiSuccess(User data) {
                    Log.d("valdelio", "user registration success : " + token);
                    PreferencesUtil.setPreferenceBool(getApplicationContext(), "isRegisteredUser", true);
                }
                @Override
                public void apiError(Exception exception) {
                    Log.e("valdelio", "user registration fail : " + token);
                }
            });
        } catch (Exception e) {
            Log.e("busapp", "token registration fail : " + e.getMessage());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Restart 이력 체크
        outState.putInt("pid", Process.myPid());
        // Written after super.onSaveInstanceState so it replaces whatever super stored under the
        // fragment-state key with null.
        outState.putSerializable("android:support:fragments", null);
    }

    @Override
    public void onNetworkChanged(boolean currentState) {
        // 네트워크 연결 시 환경정보 리로드 체크
        if(currentState) {
            Log.d("valdelio", "network changed, loadAppEnvironment again");
            loadAppEnvironment();
        }
    }
}
