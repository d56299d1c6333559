/*
 * Tests for the BusStopFragment screen of stop 305001004 (전주시청) pushed onto MainActivity, read
 * through the rows of its pull-to-refresh list. stopScreen goes through the arrivals, the
 * through-lines toggle, a button refresh and a pull refresh after the server clock moves on, the
 * map intent, and a line opened from an arrival. The other tests change one arrival's data, the
 * preferences or the server's failures while the screen is up, and check what the list and the
 * toasts show.
 */
package com.valdelio.jjbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valdelio.buscomponent.activity.MapV2Activity;
import com.valdelio.buscomponent.map.ParcelableMapPointInfo;
import com.valdelio.jjbus.fragment.BusRouteFragment;
import com.valdelio.jjbus.fragment.BusStopFragment;
import com.valdelio.jjbus.model.BusArrivalInfoData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J6: the stop 전주시청 with its arrivals, the through-lines toggle, refreshes, its map point and a line opened from an arrival. */
@RunWith(RobolectricTestRunner.class)
public class StopTest extends AppHost {

    @Test
    public void stopScreen() {
        MainActivity main = startMain();
        // The stop is given by its standard id. The screen shows it as 10104 with the direction 객사
        // 방면.
        View stop = push(main, new BusStopFragment(), "stopStdId", 305001004).getView();
        PullToRefreshListView pull = stop.findViewById(R.id.busstop_listview);
        ListView list = pull.getRefreshableView();
        // An adapter on the list marks the first successful load.
        waitFor(() -> list.getAdapter() != null);
        assertTrue(texts(stop).containsAll(List.of("전주시청", "(10104)", "객사 방면")));
        // The arrivals are ordered by minutes (1, 2, 5, 7). Each row has the bus type, the line,
        // its direction and through stop, the minutes and one more count.
        assertEquals(List.of(List.of("일반", "100", "한옥마을 방면 | 종합경기장 통과", "1분", "1"), List.of("일반", "200", "효자동 방면 | 전주역 통과", "2분", "2"),
                List.of("저상", "100", "한옥마을 방면 | 전북대학교 통과", "5분", "3"), List.of("저상", "200", "효자동 방면 | 전주역 통과", "7분", "2")), rows(list));

        TextView through = stop.findViewById(R.id.busstop_btn_through);
        through.performClick();
        // The toggle is done once the label reads 도착정보 and the list holds two-column rows, one per
        // line, giving each line's route.
        waitFor(() -> "도착정보".equals(through.getText().toString()) && rows(list).size() == 2 && rows(list).get(0).size() == 2);
        assertEquals(List.of(List.of("100", "전북대학교→한옥마을"), List.of("200", "전주역→효자동")), rows(list));
        through.performClick();
        waitFor(() -> rows(list).size() == 4);
        assertEquals("경유노선", through.getText().toString());

        // After server.advance(60), the 1-minute 100 is no longer listed and the 2-minute 200
        // shows 1분, so the refresh leaves three rows.
        server.advance(60);
        stop.findViewById(R.id.busstop_btn_refresh).performClick();
        waitFor(() -> rows(list).size() == 3);
        assertEquals(List.of("200", "1분"), List.of(rows(list).get(0).get(1), rows(list).get(0).get(3)));
        server.advance(60);
        pull.setRefreshing();
        // A second advance of 60 moves the 5-minute low-floor 100 to 3분, and the pull refresh
        // counts as done once that shows in the first row.
        waitFor(() -> !pull.isRefreshing() && rows(list).get(0).contains("3분"));

        stop.findViewById(R.id.busstop_btn_map).performClick();
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(MapV2Activity.class.getName(), map.getComponent().getClassName());
        List<ParcelableMapPointInfo> points = map.getParcelableArrayListExtra("point_data");
        // The map point's id is the shown stop number 10104, held as an int, not the standard id.
        assertEquals(List.of("전주시청", 10104), List.of(points.get(0).name, points.get(0).id));

        // Row 0 is now the 3-minute 100. Its route opens with this stop as the fourth of six rows,
        // carrying the same 3 minutes and "3번째 전".
        list.performItemClick(null, 0, 0);
        waitFor(() -> shown(main) instanceof BusRouteFragment);
        ListView route = ((PullToRefreshListView) shown(main).getView().findViewById(R.id.listview_search_busline)).getRefreshableView();
        waitFor(() -> route.getAdapter().getCount() == 6 && rows(route).get(3).size() == 2);
        assertEquals(List.of("전주시청", "3분(3번째 전)"), rows(route).get(3));
    }

    /** A row without its line's id (as the tap handler expects) still shows, and its long-press reports that no alarm can be set. */
    @Test
    public void arrivalWithoutLineIdTakesNoAlarm() {
        MainActivity main = startMain();
        ListView list = ((PullToRefreshListView) push(main, new BusStopFragment(), "stopStdId", 305001004).getView().findViewById(R.id.busstop_listview)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null);
        ((BusArrivalInfoData) list.getItemAtPosition(0)).setBrtStdid(null);
        assertEquals(List.of("일반", "100", "한옥마을 방면 | 종합경기장 통과", "1분", "1"), rows(list).get(0));
        // The long-click listener is called directly. Without a line id it reports the error toast
        // instead of setting an alarm.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        waitFor(() -> "오류로 알람을 사용할 수 없습니다.".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A settings change re-renders loaded arrivals only: not before they load, nor over the through lines; a late through-lines error after leaving the screen is dropped. */
    @Test
    public void settingsAndLateErrorsLeaveOtherViewsAlone() {
        MainActivity main = startMain();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Every request fails at first, so the first load only shows the API failure toast and
        // leaves the list without an adapter.
        server.setFailing("/", true);
        View stop = push(main, new BusStopFragment(), "stopStdId", 305001004).getView();
        waitFor(() -> app.getString(R.string.err_api_fail_toast).equals(ShadowToast.getTextOfLatestToast()));
        // The style changes while no arrivals are loaded, and it only takes effect at the next
        // refresh.
        prefs.edit().putInt("arrivalStyle", 1).commit();
        server.setFailing("/", false);

        ListView list = ((PullToRefreshListView) stop.findViewById(R.id.busstop_listview)).getRefreshableView();
        stop.findViewById(R.id.busstop_btn_refresh).performClick();
        // Style 1 groups the four arrivals into two rows, one per line, each wider than two
        // columns.
        waitFor(() -> list.getAdapter() != null && rows(list).size() == 2 && rows(list).get(0).size() > 2); // grouped by line
        stop.findViewById(R.id.busstop_btn_through).performClick();
        waitFor(() -> rows(list).get(0).size() == 2);
        // The preference change comes while the through lines are shown, and the assertion checks
        // that those two rows are left as they were.
        prefs.edit().putInt("arrivalStyle", 0).putInt("busStopOrder", 1).commit();
        assertEquals(List.of(List.of("100", "전북대학교→한옥마을"), List.of("200", "전주역→효자동")), rows(list));

        // Only /jeonjubus/ paths fail now. The refresh below is made while the through lines are
        // shown, and back is pressed before its answer arrives.
        server.setFailing("/jeonjubus/", true);
        // Earlier toasts are cleared, so a null below means the late error raised none.
        ShadowToast.reset();
        stop.findViewById(R.id.busstop_btn_refresh).performClick();
        main.onBackPressed();
        waitFor(() -> !loading(main));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
