/*
 * Covers the start of the app and its branches. A first start shows the two terms dialogs, then
 * loads the environment and downloads a newer bus DB under a "taskLoading" fragment. User
 * registration waits for both the privacy terms and an FCM token. The messaging service stores new
 * tokens and turns notification messages into notices that open MainActivity. Further tests check
 * that a recreation keeps the tab and its stack, that the environment falls back from the API to a
 * second source and then to zero defaults, that an equal DB version is not downloaded again, and
 * that an app update is offered only for a higher code.
 */
package com.valdelio.jjbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;
import com.valdelio.buscomponent.appInfo.BusAppManager;
import com.valdelio.buscomponent.dialog.LocationTermDialogFragment;
import com.valdelio.buscomponent.dialog.PrivacyTermDialogFragment;
import com.valdelio.buscomponent.model.EnvironmentDataV2;
import com.valdelio.buscomponent.util.AppUtil;
import com.valdelio.jjbus.fragment.BusStopFragment;
import com.valdelio.jjbus.fragment.SearchBusStopFragment;
import com.valdelio.jjbus.service.AppFirebaseMessagingService;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J1 start, J2 user registration, J15 push, and the branches of the start. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppHost {

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    private File busDb() {
        return new File(AppUtil.getDbPath(app) + "jjbus.sqlite");
    }

    /**
     * The environment held by the BusAppManager singleton, as set by the last load.
     */
    private static EnvironmentDataV2 env() {
        return BusAppManager.getInstance().getEnvironmentData();
    }

    /** Taps "agree" on the first-start terms dialog of that class once it shows. */
    private static void agree(MainActivity activity, Class<? extends Fragment> dialog) {
        // The one-element array lets the lambda keep what it found. A dialog counts only once its
        // view exists, because the agree button is looked up in that view.
        Fragment[] found = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (dialog.isInstance(f) && f.getView() != null) found[0] = f;
            return found[0] != null;
        });
        found[0].getView().findViewById(R.id.service_term_btn_agree).performClick();
    }

    /**
     * The gcm.n keys are read by RemoteMessage as its notification part, so title and body reach
     * the service as a notification, with type as a data entry.
     */
    private static RemoteMessage notice(String type, String title, String body) {
        Bundle b = new Bundle();
        b.putString("type", type);
        b.putString("gcm.n.e", "1");
        b.putString("gcm.n.title", title);
        b.putString("gcm.n.body", body);
        return new RemoteMessage(b);
    }

    @Test
    public void firstStartAgreesTermsThenLoadsEnvironmentAndDownloadsDb() {
        // Version 3 on the server makes this start download the DB, which the wait below sees as
        // the current version becoming 3.
        server.setDbVersion(3);
        // Started with no terms agreed, so both terms dialogs come up in turn and are answered by
        // agree.
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class));
        assertEquals(List.of("즐겨찾기", "노선", "정류장", "환승"), texts(activity.findViewById(R.id.fragment_tab_layout)));
        // The drawer's settings rows are already in place before any terms are agreed.
        assertNotNull(activity.findViewById(R.id.prf_text_size));
        agree(activity, LocationTermDialogFragment.class);
        agree(activity, PrivacyTermDialogFragment.class);
        assertTrue(prefs().getBoolean("terms", false) && prefs().getBoolean("privacy_terms", false));

        // The loading fragment is awaited to appear first. Otherwise the next wait, which wants it
        // absent, could pass before the download even started.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("taskLoading") != null);
        waitFor(() -> AppUtil.getCurrentDbVersionCode(app) == 3 && activity.getSupportFragmentManager().findFragmentByTag("taskLoading") == null);
        assertEquals(3, env().getDbVer());
        // The line name is read from the newly downloaded DB.
        assertEquals("100", activity.getDb().getBusLineName("1001"));
        assertTrue(new File(AppUtil.getDbPath(app) + "customer_info.sqlite").exists());
        assertEquals("데이터베이스 다운로드를 완료 하였습니다", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registersUserOncePrivacyIsAgreedWithToken() {
        // The location terms and a token are set but not the privacy terms, so the DB loads while
        // registration stays off until privacy is agreed.
        prefs().edit().putBoolean("terms", true).putString("fcmToken", "token-j2").commit();
        MainActivity activity = start(Robolectric.buildActivity(MainActivity.class));
        waitFor(() -> AppUtil.getCurrentDbVersionCode(app) == 1 && busDb().exists());
        assertFalse(prefs().getBoolean("isRegisteredUser", false));
        agree(activity, PrivacyTermDialogFragment.class);
        waitFor(() -> prefs().getBoolean("isRegisteredUser", false));
    }

    @Test
    public void pushTokenRegistersAndNoticeOpensMain() {
        startMain();
        AppFirebaseMessagingService service = Robolectric.setupService(AppFirebaseMessagingService.class);
        service.onNewToken("token-j15");
        assertEquals("token-j15", prefs().getString("fcmToken", null));
        // Registration happens after onNewToken returns, so it is awaited.
        waitFor(() -> prefs().getBoolean("isRegisteredUser", false));

        service.onMessageReceived(notice("notification", "운행 안내", "100번 노선이 우회합니다"));
        shadowOf(Looper.getMainLooper()).idle();
        // Both notices use notification id 0, so the second one replaces the first; that is why id
        // 0 is read again below and shows the new msg.
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("jjbus_notice_channel", n.getChannelId());
        assertEquals("운행 안내", n.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertTrue(shadowOf(n.contentIntent).isActivityIntent());
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("100번 노선이 우회합니다", open.getStringExtra("msg"));

        service.onMessageReceived(notice("notification", "운행 안내", "200번 노선이 정상 운행합니다"));
        shadowOf(Looper.getMainLooper()).idle();
        n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("200번 노선이 정상 운행합니다", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("msg"));
    }

    /** A recreation (a rotation) keeps the chosen tab with its stack of screens. */
    @Test
    public void recreationKeepsTheTabAndItsScreens() {
        // The controller is kept so recreate() acts on this same activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity main = startMain(controller);
        main.findViewById(R.id.tab_busstop).performClick();
        waitFor(() -> shown(main) instanceof SearchBusStopFragment);
        push(main, new BusStopFragment(), "stopStdId", 305001004);
        MainActivity again = controller.recreate().get();
        waitFor(() -> shown(again) instanceof BusStopFragment);
        assertTrue(again.findViewById(R.id.tab_busstop).isSelected());
        // Exactly one visible fragment in the main container means the restored stack did not put
        // a second screen on top.
        assertEquals(1, again.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fragment_main_layout && f.isVisible()).count());
        // Back goes to the search screen, so the stack under the stop screen survived the
        // recreation.
        again.onBackPressed();
        waitFor(() -> shown(again) instanceof SearchBusStopFragment);
    }

    @Test
    public void noticeWithoutTypeOrTitleShowsNothing() {
        AppFirebaseMessagingService service = Robolectric.setupService(AppFirebaseMessagingService.class);
        // Type "event" is not a notice type, and a title of one space counts as blank, so neither
        // message posts anything.
        service.onMessageReceived(notice("event", "운행 안내", "본문"));
        service.onMessageReceived(notice("notification", " ", "본문"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void environmentFallsBackToEnvStoreThenDefaults() {
        // Only the API fails, so the environment, with its DB download URL on the test server,
        // comes from the second source.
        server.setFailing("/api/public/v1/env/", true);
        server.setDbVersion(2);
        agreeTerms();
        start(Robolectric.buildActivity(MainActivity.class));
        waitFor(() -> AppUtil.getCurrentDbVersionCode(app) == 2 && busDb().exists());
        assertEquals(server.url() + "/db/jjbus.sqlite", env().getDbDownloadUrl());

        // With both sources failing the environment falls back to zeros and an empty URL, and the
        // DB already in place stays at version 2. A bus DB exists here, and no alert is shown.
        server.setFailing("/environment/", true);
        startMainAgain();
        assertEquals(0, env().getAppVerCode());
        assertEquals(0, env().getDbVer());
        assertEquals("", env().getDbDownloadUrl());
        assertEquals(2, AppUtil.getCurrentDbVersionCode(app));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void olderDbIsDownloadedAgainAndEqualOneNot() {
        startMain();
        server.setDbVersion(2);
        startMainAgain();
        waitFor(() -> AppUtil.getCurrentDbVersionCode(app) == 2);
        // By now each of the two starts has downloaded once, and each download toasted once.
        waitFor(() -> ShadowToast.shownToastCount() == 2);

        MainActivity third = startMainAgain();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(third.getSupportFragmentManager().findFragmentByTag("taskLoading"));
        // No loading fragment and no third toast: the third start saw an equal DB version and
        // downloaded nothing.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void appUpdateOfferedOnlyWhenServerCodeIsHigher() {
        startMain();
        // With equal app codes the start offers no update.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        server.setAppVersionCode(2);
        startMainAgain();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("앱 업데이트", shadowOf(prompt).getTitle().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The store intent is read from the application's shadow, not the activity's. It views the
        // listing in the package com.android.vending.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.android.vending", store.getPackage());
    }
}
