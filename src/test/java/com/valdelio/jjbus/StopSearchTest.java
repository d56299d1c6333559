/*
 * Tests for the stop search tab of MainActivity, run under Robolectric. Each test opens the tab,
 * types into its search field or presses the nearby button, and reads the list rows as joined
 * strings. For a nearby lookup, around places the same last-known fix on both the GPS and network
 * providers of the shadow LocationManager, and it checks that no location listener is left
 * afterwards. The helpers read the main field, so a test assigns it through startMain before it
 * calls openTab, type or speak. The last test runs the same layout inside
 * SearchBusStopForResultActivity and checks the result that activity hands back.
 */
package com.valdelio.jjbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.valdelio.buscomponent.activity.MapV2Activity;
import com.valdelio.buscomponent.util.AppUtil;
import com.valdelio.jjbus.activity.SearchBusStopForResultActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J8: the stop search tab (SearchBusStopFragment) and its transfer-search picker. */
@RunWith(RobolectricTestRunner.class)
public class StopSearchTest extends AppHost {
    /**
     * Assigned at the start of each test that uses the tab helpers.
     * pickerForTransferReturnsTheStop leaves it unset and passes the picker to the helpers
     * instead.
     */
    private MainActivity main;

    private void openTab() {
        main.findViewById(R.id.tab_busstop).performClick();
        // Nothing has been typed yet, so the tab counts as ready only when the search list exists
        // and holds 12 rows. A list that is present but not yet filled does not pass this check.
        waitFor(() -> main.findViewById(R.id.search_busstop_listview_search) != null && lines(main, R.id.search_busstop_listview_search).size() == 12);
    }

    /**
     * Callers read the list straight after this, with no wait, so the assertions expect the filter
     * to run as the text changes.
     */
    private void type(String text) {
        ((EditText) main.findViewById(R.id.search_busstop_edit_search)).setText(text);
    }

    /** Each row the list shows, its texts joined. */
    private static List<String> lines(Activity a, int listId) {
        // A row's texts are joined with one space between them, so an expected string such as
        // "전주시청 10104 - 거리 : 115 미터" is several TextView texts written as one line.
        return rows((ListView) a.findViewById(listId)).stream().map(r -> String.join(" ", r)).toList();
    }

    private static LocationManager locations(Activity a) {
        return (LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
    }

    private static Location fix(String provider, double lat, double lng) {
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(lng);
        return l;
    }

    /** 주변 with a last-known fix, once the lookup has closed its dialog. */
    private static List<String> around(Activity a, double lat, double lng) {
        // Both providers get the same fix, so the lookup finds it whichever provider it asks. A
        // later call replaces these fixes, which is how one test makes two lookups from two
        // places.
        for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) shadowOf(locations(a)).setLastKnownLocation(p, fix(p, lat, lng));
        a.findViewById(R.id.search_busstop_btn_around).performClick();
        // The cast lets a picker activity be passed as well as MainActivity. The lookup counts as
        // done once loading reports false.
        waitFor(() -> !loading((FragmentActivity) a));
        assertEquals(View.VISIBLE, a.findViewById(R.id.search_busstop_layout_listview_around).getVisibility());
        // An empty listener list shows the lookup registered no updates or removed them, so a fix
        // arriving later cannot change the list.
        assertEquals(List.of(), shadowOf(locations(a)).getLocationUpdateListeners());
        return lines(a, R.id.search_busstop_listview_around);
    }

    @Test
    public void searchByNameAndNearby() {
        main = startMain();
        openTab();
        // From (35.8150, 127.1080), 11 stops come back and the nearest one, 전주시청, is 115 metres
        // away. The map intent below carries the same 11 points.
        List<String> near = around(main, 35.8150, 127.1080);
        assertEquals(11, near.size());
        assertEquals("전주시청 10104 - 거리 : 115 미터", near.get(0));
        main.findViewById(R.id.search_busstop_btn_around_map).performClick();
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(MapV2Activity.class.getName(), map.getComponent().getClassName());
        assertEquals(11, map.getParcelableArrayListExtra("point_data").size());

        type("전주");
        // Typing hides the nearby results, so the name results below are read from the search list
        // alone.
        assertEquals(View.GONE, main.findViewById(R.id.search_busstop_layout_listview_around).getVisibility());
        assertEquals(List.of("전주시청 10104 - 객사 방면", "전주역 10109 - 송천동 방면"), lines(main, R.id.search_busstop_listview_search));
        ((ListView) main.findViewById(R.id.search_busstop_listview_search)).performItemClick(null, 0, 0);
        // Tapping a result opens that stop's screen, which counts as shown once its busstop_name
        // reads 전주시청.
        waitFor(() -> main.findViewById(R.id.busstop_name) != null && ((TextView) main.findViewById(R.id.busstop_name)).getText().toString().equals("전주시청"));
    }

    @Test
    public void searchByNumberAndInitialSounds() {
        main = startMain();
        // The app's copied database is edited before openTab, so the list loads the changed row.
        // Stop 305001012 is the one shown as 10112, and with a NULL direction its row loses the "
        // - … 방면" suffix, as the assertion on 효자동 10112 below shows.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(AppUtil.getDbPath(app) + "jjbus.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("UPDATE busStop SET direction = NULL WHERE no = 305001012");
        db.close();
        openTab();
        // "1011" matches stop numbers 10110, 10111 and 10112.
        type("1011");
        assertEquals(List.of("송천동 10110 - 전주시청 방면", "도청 10111 - 효자동 방면", "효자동 10112"), lines(main, R.id.search_busstop_listview_search));
        // Hangul initial consonants alone match by sound, giving the same two stops as typing 전주.
        type("ㅈㅈ");
        assertEquals(List.of("전주시청 10104 - 객사 방면", "전주역 10109 - 송천동 방면"), lines(main, R.id.search_busstop_listview_search));
    }

    @Test
    public void nearbyCutsAt1000MetresNearestFirst() {
        main = startMain();
        openTab();
        // From (35.8060, 127.1040), only these five stops fall within 1000 metres. They come
        // nearest first, from 599 metres to 957.
        assertEquals(List.of("한옥마을 10106 - 거리 : 599 미터", "효자동 10112 - 거리 : 669 미터", "객사 10105 - 거리 : 705 미터",
                "도청 10111 - 거리 : 912 미터", "전주시청 10104 - 거리 : 957 미터"), around(main, 35.8060, 127.1040));
        around(main, 35.8101, 127.1083);
        // Raw rows are read here instead of lines, because joining would hide the empty second
        // text behind a trailing space.
        assertEquals(List.of("한옥마을", ""), rows(main.findViewById(R.id.search_busstop_listview_around)).get(0));
    }

    /** Without a last-known fix the lookup waits for the device's next one, then stops listening. */
    @Test
    public void nearbyWaitsForALiveFix() {
        main = startMain();
        openTab();
        main.findViewById(R.id.search_busstop_btn_around).performClick();
        // With no last-known fix set, the dialog stays up while the lookup waits.
        waitFor(() -> loading(main));
        // simulateLocation hands the fix to the listener the lookup registered, which ends the
        // wait.
        shadowOf(locations(main)).simulateLocation(fix(LocationManager.GPS_PROVIDER, 35.8150, 127.1080));
        waitFor(() -> !loading(main));
        assertEquals("전주시청 10104 - 거리 : 115 미터", lines(main, R.id.search_busstop_listview_around).get(0));
        assertEquals(List.of(), shadowOf(locations(main)).getLocationUpdateListeners());
    }

    /** Approximate location alone is enough; with both permissions denied no lookup starts and no dialog stays. */
    @Test
    public void nearbyWithApproximateLocationOrNone() {
        main = startMain();
        openTab();
        // With fine location denied and coarse still granted, the lookup still returns all 11
        // stops.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(11, around(main, 35.8150, 127.1080).size());

        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        main.findViewById(R.id.search_busstop_btn_around).performClick();
        String[] asked = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // With both permissions denied, the click leads to a permission request. The test delivers
        // the denial to the shown fragment itself, using request code 2821 with both permissions
        // refused.
        shown(main).onRequestPermissionsResult(2821, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // Idling the main looper runs any posted work before the test checks that no loading
        // dialog is left.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(loading(main));
    }

    /** The recognizer's answer, delivered as Android does after the voice button's request 17. */
    private void speak(int resultCode, String heard) {
        main.findViewById(R.id.search_busstop_btn_voice).performClick();
        // The voice button's request is taken back from the shadow, so receiveResult can match the
        // answer to it.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        ArrayList<String> results = new ArrayList<>(List.of(heard));
        shadowOf(main).receiveResult(asked, resultCode, new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, results));
    }

    @Test
    public void voiceResultDropsSpacesAndUpperCases() {
        main = startMain();
        openTab();
        // A cancelled result leaves the field empty.
        speak(Activity.RESULT_CANCELED, "객사");
        assertEquals("", ((EditText) main.findViewById(R.id.search_busstop_edit_search)).getText().toString());
        // "전주 시청" becomes 전주시청 once its space is dropped, and that matches exactly one stop.
        speak(Activity.RESULT_OK, "전주 시청");
        assertEquals(List.of("전주시청 10104 - 객사 방면"), lines(main, R.id.search_busstop_listview_search));
        speak(Activity.RESULT_OK, "bus 12");
        assertEquals("BUS12", ((EditText) main.findViewById(R.id.search_busstop_edit_search)).getText().toString());
    }

    @Test
    public void pickerForTransferReturnsTheStop() {
        startMain();
        SearchBusStopForResultActivity picker = start(Robolectric.buildActivity(SearchBusStopForResultActivity.class,
                new Intent(app, SearchBusStopForResultActivity.class).putExtra("keyword", "10105")));
        waitFor(() -> lines(picker, R.id.search_busstop_listview_search).equals(List.of("객사 10105 - 한옥마을 방면")));
        around(picker, 35.8150, 127.1080);
        ((ListView) picker.findViewById(R.id.search_busstop_listview_around)).performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        assertEquals(28212, shadowOf(picker).getResultCode());
        assertEquals("305001004", shadowOf(picker).getResultIntent().getStringExtra("stopStdId"));
    }
}
