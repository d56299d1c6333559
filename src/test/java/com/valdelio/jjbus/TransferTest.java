/*
 * Tests for the transfer search tab of MainActivity. A start or end stop is chosen through
 * SearchBusStopForResultActivity or FavoriteForResultActivity, and the search then lists routes
 * between them. pickFirst opens the picker the tab asked for and taps its first row. It stops the
 * main activity through the kept controller while the picker is up, hands the picker's result
 * back, and restarts main, as Android does when one activity covers another. Only picked stops are
 * accepted, as emptyFieldMessages shows: a stop that is only typed still brings up the prompt for
 * that field.
 */
package com.valdelio.jjbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.valdelio.buscomponent.database.FavoriteDB;
import com.valdelio.buscomponent.model.FavoriteData;
import com.valdelio.jjbus.activity.FavoriteForResultActivity;
import com.valdelio.jjbus.activity.SearchBusStopForResultActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

/** J9: the transfer search tab (SearchBusTransFragment) with its two pickers. */
@RunWith(RobolectricTestRunner.class)
public class TransferTest extends AppHost {
    /**
     * Kept so that pickFirst can stop and restart the same main activity around a picker.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    private void openTab() {
        controller = Robolectric.buildActivity(MainActivity.class);
        main = startMain(controller);
        main.findViewById(R.id.tab_bustrans).performClick();
        waitFor(() -> main.findViewById(R.id.search_trans_btn_search) != null);
    }

    private EditText field(int id) {
        return main.findViewById(id);
    }

    /** The picker the tab asked for, opened as Android does; its first row tapped and the result handed back. */
    private void pickFirst(Class<? extends Activity> picker, int listId, String shown) {
        IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(picker.getName(), asked.intent.getComponent().getClassName());
        // Main is paused and stopped before the picker starts, as when the picker covers it.
        controller.pause().stop();
        // The picker is built from the intent the tab sent, so its extras, such as the text typed
        // into the field, reach it.
        Activity p = start(Robolectric.buildActivity(picker, asked.intent));
        waitFor(() -> p.findViewById(listId) != null && rows(p.findViewById(listId)).size() > 0);
        assertEquals(shown, String.join(" ", rows(p.findViewById(listId)).get(0)));
        ((ListView) p.findViewById(listId)).performItemClick(null, 0, 0);
        assertTrue(p.isFinishing());
        // The picker's own result code and intent go to main's onActivityResult, matched to the
        // request through asked.intent.
        shadowOf(main).receiveResult(asked.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
        controller.restart().resume();
    }

    @Test
    public void pickBothStopsAndSearch() {
        openTab();
        // The favourite is inserted before the favourite picker opens, so the picker's list reads
        // it. Type 2 with id 305001012 is the stop shown as 효자동 10112.
        FavoriteData favorite = new FavoriteData();
        favorite.setType(2);
        favorite.setTitle("효자동");
        favorite.setSubtitle("10112");
        favorite.setId("305001012");
        new FavoriteDB(app).insertFavorite(favorite);

        // The typed "전북" is carried into the picker, whose first result is 전북대학교.
        field(R.id.search_trans_edit_start).setText("전북");
        field(R.id.search_trans_edit_start).performClick();
        pickFirst(SearchBusStopForResultActivity.class, R.id.search_busstop_listview_search, "전북대학교 10101 - 덕진공원 방면");
        main.findViewById(R.id.search_trans_btn_favorite_end).performClick();
        pickFirst(FavoriteForResultActivity.class, R.id.favorite_listview, "효자동 10112");
        assertEquals("전북대학교", field(R.id.search_trans_edit_start).getText().toString());
        assertEquals("효자동", field(R.id.search_trans_edit_end).getText().toString());

        main.findViewById(R.id.search_trans_btn_search).performClick();
        ListView list = main.findViewById(R.id.search_trans_listview);
        waitFor(() -> rows(list).size() == 1);
        // One route: 100 to 전주시청, a transfer, then 200 to 효자동, 5 stops in all. Both arrival slots
        // read 정보없음 until the row is tapped.
        assertEquals(List.of("총거리 : 2.9km   |   예상시간 : 5분", "100", "→", "200", "정보없음", " / ", "정보없음", "총 5 정류장",
                "전북대학교 > 전주시청[환승] > 효자동"), rows(list).get(0));
        // getChildAt needs the list laid out, so the test waits for a child view before clicking
        // it.
        waitFor(() -> list.getChildCount() > 0);
        list.getChildAt(0).performClick();
        waitFor(() -> !rows(list).get(0).contains("정보없음"));
        // Tapping the row loads the arrivals of both legs into the four slots after the line
        // columns.
        assertEquals(List.of("2분", "(0정류소 전)", " / ", "2분", "(2정류소 전)"), rows(list).get(0).subList(4, 9));
    }

    @Test
    public void emptyFieldMessages() {
        openTab();
        main.findViewById(R.id.search_trans_btn_search).performClick();
        assertEquals("출발정류장을 입력하세요", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Typed text alone does not count as a chosen start, so the same prompt returns.
        field(R.id.search_trans_edit_start).setText("전북"); // typed, not picked
        field(R.id.search_trans_edit_end).setText("효자");
        main.findViewById(R.id.search_trans_btn_search).performClick();
        assertEquals("출발정류장을 입력하세요", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        field(R.id.search_trans_edit_start).performClick();
        pickFirst(SearchBusStopForResultActivity.class, R.id.search_busstop_listview_search, "전북대학교 10101 - 덕진공원 방면");
        main.findViewById(R.id.search_trans_btn_search).performClick();
        // With the start picked and the end only typed, the prompt moves to the end stop, and no
        // search runs.
        assertEquals("도착정류장을 입력하세요", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(List.of(), rows(main.findViewById(R.id.search_trans_listview)));
    }
}
