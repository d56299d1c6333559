/*
 * Opens the settings drawer in MainActivity and checks its rows: list rows store their choice in
 * the default SharedPreferences and show its label, switches store booleans, the DB row downloads
 * the bus DB again, and the info, board and terms rows open their screens. Further tests cover a
 * favorites backup file in the public documents directory loaded back after a reset, the app info
 * screen marking an update in red, the theme text size chosen from fontSize, and a DB row that
 * only toasts when no environment loaded. The helpers idle the main looper after each tap, so work
 * the tap posts runs before the checks.
 */
package com.valdelio.jjbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.valdelio.buscomponent.activity.BoardActivity;
import com.valdelio.buscomponent.database.FavoriteDB;
import com.valdelio.buscomponent.dialog.LocationTermDialogFragment;
import com.valdelio.buscomponent.dialog.PrivacyTermDialogFragment;
import com.valdelio.buscomponent.model.FavoriteData;
import com.valdelio.buscomponent.util.AppUtil;
import com.valdelio.jjbus.activity.AppInfoActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J10 settings drawer and J11 app info, through PreferenceFragment in MainActivity's drawer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppHost {

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the drawer's slide frame by frame (Robolectric draws no frames, which is where the slide steps). */
    private static void slide(DrawerLayout drawer) {
        // Sixty 16 ms steps, about one second of clock. computeScroll after each step moves the
        // drawer one frame.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /** Taps a drawer row and answers its alert dialog with a list item (index >= 0) or a button. */
    private static void tap(MainActivity activity, int row, int answer) {
        // DialogInterface button constants are negative (BUTTON_POSITIVE is -1), so any answer of
        // 0 or more can only be a list index.
        activity.findViewById(row).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (answer >= 0) shadowOf(d).clickOnItem(answer);
        else d.getButton(answer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a drawer row opening a terms dialog, checks it is read-only and closes it. */
    private static void readTerms(MainActivity activity, int row, Class<? extends DialogFragment> type) {
        activity.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The last fragment of the given type is taken.
        Fragment shown = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) shown = f;
        // The hidden agree button is what marks the dialog as read-only when it is opened from
        // settings.
        assertEquals(View.GONE, shown.getView().findViewById(R.id.service_term_btn_agree).getVisibility());
        shown.getView().findViewById(R.id.service_term_btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!shown.isAdded());
    }

    private List<String> favorites() {
        List<String> out = new ArrayList<>();
        // Each favorite becomes type:id:title:subtitle, in the order selectFavorite(0) returns, so
        // a round trip is compared on every field and on order.
        for (FavoriteData f : new FavoriteDB(app).selectFavorite(0)) out.add(f.getType() + ":" + f.getId() + ":" + f.getTitle() + ":" + f.getSubtitle());
        return out;
    }

    private void addFavorite(int type, String id, String title, String subtitle) {
        FavoriteData f = new FavoriteData();
        f.setType(type);
        f.setId(id);
        f.setTitle(title);
        f.setSubtitle(subtitle);
        new FavoriteDB(app).insertFavorite(f);
    }

    @Test
    public void drawerRowsStoreSettingsAndOpenTheirScreens() {
        MainActivity activity = startMain();
        DrawerLayout drawer = activity.findViewById(R.id.fragment_layout_drawer);
        activity.findViewById(R.id.favorite_btn_env).performClick();
        slide(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        // Item indexes 0, 1 and 1 store fontSize 0, busStopOrder 1 and arrivalStyle 1. Each
        // differs from the default passed to getInt below (1, 0 and 0), so a row that stored
        // nothing fails the check.
        tap(activity, R.id.prf_text_size, 0);
        tap(activity, R.id.prf_order, 1);
        tap(activity, R.id.prf_arrival_style, 1);
        assertEquals(List.of(0, 1, 1), List.of(prefs().getInt("fontSize", 1), prefs().getInt("busStopOrder", 0), prefs().getInt("arrivalStyle", 0)));
        assertEquals(List.of("크게", "노선명순", "2개씩 표시"), List.of(text(activity, R.id.prf_text_size_value), text(activity, R.id.prf_order_value), text(activity, R.id.prf_arrival_style_value)));
        activity.findViewById(R.id.prf_tab_minimize_switch).performClick();
        activity.findViewById(R.id.prf_voice_alarm_switch).performClick();
        assertTrue(prefs().getBoolean("tabMinimize", false) && prefs().getBoolean("voiceAlarm", false));
        // With tab minimizing on, the favorites tab hides its label.
        assertEquals(View.GONE, activity.findViewById(R.id.tab_favorite_text).getVisibility());

        File busDb = new File(AppUtil.getDbPath(app) + "jjbus.sqlite");
        // Deleting the file first makes waitFor(busDb::exists) proof that the update row
        // downloaded it again. By then two toasts were shown in this test, the last being the
        // download message.
        assertTrue(busDb.delete());
        tap(activity, R.id.prf_db_update, DialogInterface.BUTTON_POSITIVE);
        waitFor(busDb::exists);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("데이터베이스 다운로드를 완료 하였습니다", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.prf_appinfo).performClick();
        assertEquals(AppInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Loop index 0 is the notice row and 1 the community row, and each must pass its own index
        // as boardType.
        for (int board = 0; board < 2; board++) {
            activity.findViewById(board == 0 ? R.id.prf_notice : R.id.prf_community).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(BoardActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(board, intent.getIntExtra("boardType", -1));
        }
        readTerms(activity, R.id.prf_term, LocationTermDialogFragment.class);
        readTerms(activity, R.id.prf_privacy, PrivacyTermDialogFragment.class);
        activity.findViewById(R.id.prf_close).performClick();
        slide(drawer);
        assertTrue(!drawer.isDrawerVisible(Gravity.START));
    }

    @Test
    public void favoritesBackupIsLoadedBackAfterReset() {
        MainActivity activity = startMain();
        addFavorite(1, "1001", "100", "전북대학교 ~ 한옥마을");
        addFavorite(2, "305001005", "객사", "10105");
        List<String> saved = favorites();
        tap(activity, R.id.prf_favorite_backup, DialogInterface.BUTTON_POSITIVE);
        assertEquals("즐겨찾기 백업 완료", ShadowToast.getTextOfLatestToast());
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "busFavoriteBackup").listFiles();
        // Exactly one file must exist in busFavoriteBackup under Documents, named with the
        // jjbus_favorite_backup- prefix.
        assertTrue(files.length == 1 && files[0].getName().startsWith("jjbus_favorite_backup-"));

        tap(activity, R.id.prf_favorite_reset, DialogInterface.BUTTON_POSITIVE);
        assertEquals("즐겨찾기 삭제 완료", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), favorites());
        // The second reset finds no favorites left and toasts failure instead.
        tap(activity, R.id.prf_favorite_reset, DialogInterface.BUTTON_POSITIVE);
        assertEquals("즐겨찾기 삭제 실패", ShadowToast.getTextOfLatestToast());

        // Loading takes a direct click with no dialog, and must restore every field of both
        // favorites in the saved order.
        activity.findViewById(R.id.prf_favorite_load).performClick();
        assertEquals("즐겨찾기 불러오기 완료", ShadowToast.getTextOfLatestToast());
        assertEquals(saved, favorites());
    }

    @Test
    public void appInfoShowsVersionsAndUpdateInRed() {
        MainActivity activity = startMain();
        activity.findViewById(R.id.prf_appinfo).performClick();
        AppInfoActivity info = start(Robolectric.buildActivity(AppInfoActivity.class, shadowOf(activity).getNextStartedActivity()));
        // The app and server codes are equal here, so the version line carries no update note.
        assertEquals(List.of("전주버스", "Version : 1.0", "현재 DB : 1", "최신 DB : 1"),
                List.of(text(info, R.id.cnf_appname), text(info, R.id.cnf_version), text(info, R.id.cnf_db_now), text(info, R.id.cnf_db_last)));
        assertTrue(texts(info.getWindow().getDecorView()).containsAll(List.of("전주시 버스정보 OpenAPI", "전주시 교통정보센터")));

        server.setAppVersionCode(2);
        // The new start loads the environment with the higher app code. The info screen is then
        // built without an intent and reads what that start loaded.
        startMainAgain();
        AppInfoActivity again = start(Robolectric.buildActivity(AppInfoActivity.class));
        assertEquals("1.0 (업데이트가 필요합니다)", text(again, R.id.cnf_version));
        assertEquals(Color.RED, ((TextView) again.findViewById(R.id.cnf_version)).getCurrentTextColor());
    }

    @Test
    public void fontSizeOnePicksSmallThemeOtherValuesBig() {
        MainActivity activity = startMain();
        // Pairs of a stored fontSize and the textSize in sp the theme must resolve: 1 gives 14,
        // and both 0 and 2 give 18. Delta 0 asks for an exact match.
        for (int[] sizeAndSp : new int[][]{{0, 18}, {1, 14}, {2, 18}}) {
            prefs().edit().putInt("fontSize", sizeAndSp[0]).commit();
            TypedValue v = new TypedValue();
            activity.getTheme().resolveAttribute(android.R.attr.textSize, v, true);
            assertEquals(sizeAndSp[1], TypedValue.complexToFloat(v.data), 0);
        }
    }

    @Test
    public void dbUpdateRowWithoutEnvironmentOnlyToasts() {
        // Both environment sources fail, and the terms are agreed beforehand, so the start gets as
        // far as loading the environment and shows an alert when it fails.
        server.setFailing("/api/public/v1/env/", true);
        server.setFailing("/environment/", true);
        agreeTerms();
        MainActivity activity = startMainAgain();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog startFailure = ShadowAlertDialog.getLatestAlertDialog();
        activity.findViewById(R.id.prf_db_update).performClick();
        assertEquals("현재 데이터베이스를 다운받을 수 없습니다. 앱을 재실행 하세요!", ShadowToast.getTextOfLatestToast());
        // The same alert object is still the latest, so the DB row toasted and opened no dialog.
        assertSame(startFailure, ShadowAlertDialog.getLatestAlertDialog());
    }
}
