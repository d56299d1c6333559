package com.valdelio.jjbus;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valdelio.jjbus.fragment.BusRouteFragment;
import com.valdelio.jjbus.fragment.BusStopFragment;
import com.valdelio.jjbus.fragment.FavoriteFragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J5: the route of line 100 opened from 객사, with live buses, refreshes, a favorite, a stop tap and the sliding header. */
@RunWith(RobolectricTestRunner.class)
public class RouteTest extends AppHost {

    @Test
    public void routeScreen() {
        MainActivity main = startMain();
        BusRouteFragment route = push(main, new BusRouteFragment(), "brtStdId", 1001, "stopStdId", 305001005);
        PullToRefreshListView pull = route.getView().findViewById(R.id.listview_search_busline);
        ListView list = pull.getRefreshableView();
        // Arrivals come in after the stops, so the wait also requires row 4 (객사) to have its
        // arrival column.
        waitFor(() -> list.getAdapter().getCount() == 6 && rows(list).get(4).size() == 2);
        assertTrue(texts(route.getView()).containsAll(List.of("100번 노선", "전북대학교 → 한옥마을", "05:30", "22:30", "4분")));
        // At first bus 7001 stands at 종합경기장, two stops before 객사, whose row shows 2 minutes.
        assertEquals(List.of(List.of("전북대학교"), List.of("덕진공원"), List.of("종합경기장", "전북74자7001"), List.of("전주시청"),
                List.of("객사", "2분(2번째 전)"), List.of("한옥마을")), rows(list));

        server.advance(60);
        route.getView().findViewById(R.id.busroute_btn_refresh).performClick();
        // After one advance the bus is at 전주시청 and 객사 shows 1 minute, one stop ahead. Both rows
        // are awaited because both change on this refresh.
        waitFor(() -> rows(list).get(3).size() == 2 && rows(list).get(4).size() == 2);
        assertEquals(List.of(List.of("전주시청", "전북74자7001"), List.of("객사", "1분(1번째 전)")), rows(list).subList(3, 5));
        server.advance(60);
        pull.setRefreshing();
        // The pull refresh is awaited until it ends and 객사 has three columns. Bus 7001 now stands
        // at 객사, bus 7002 has entered at 전북대학교, and 객사's arrival text is 4분 with the 4번째 전 count.
        waitFor(() -> !pull.isRefreshing() && rows(list).get(4).size() == 3);
        assertEquals(List.of(List.of("전북대학교", "전북74자7002"), List.of("객사", "4분(4번째 전)", "전북74자7001")), List.of(rows(list).get(0), rows(list).get(4)));

        View header = route.getView().findViewById(R.id.busroute_layout_businfo);
        // A drag up from y 180 to 20 scrolls the list to position 2 and slides the header up by
        // its whole height, which leaves a top margin of -height. The drag back down brings the
        // margin to 0.
        drag(pull, 180, 20);
        assertEquals(2, list.getFirstVisiblePosition());
        assertEquals(-header.getHeight(), slideEnd(header));
        drag(pull, 20, 180);
        assertEquals(0, slideEnd(header));
        // Kept to compare by identity: the same Animation object after the jump means the scroll
        // from setSelection started no new slide.
        Animation lastSlide = header.getAnimation();
        list.setSelection(5);
        // Twenty main-looper tasks let the jump scroll run without idling through everything
        // queued.
        for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(list.getFirstVisiblePosition() > 0);
        assertSame(lastSlide, header.getAnimation());

        route.getView().findViewById(R.id.busroute_btn_favorite).performClick();
        answer("출근", BUTTON_POSITIVE);
        assertEquals("즐겨찾기 등록 완료", ShadowToast.getTextOfLatestToast());
        // Row 3 is 전주시청, so its tap opens that stop's screen.
        list.performItemClick(null, 3, 0);
        waitFor(() -> shown(main) instanceof BusStopFragment);
        assertEquals("전주시청", ((TextView) shown(main).getView().findViewById(R.id.busstop_name)).getText().toString());

        main.findViewById(R.id.tab_favorite).performClick();
        waitFor(() -> shown(main) instanceof FavoriteFragment);
        shown(main).getView().findViewById(R.id.favorite_busline_tab).performClick();
        ListView favorites = shown(main).getView().findViewById(R.id.favorite_listview);
        // The row shows the name given in the dialog, then line number, line type and direction.
        assertEquals(List.of(List.of("출근", "100번 - [본선] 전북대학교 → 한옥마을")), rows(favorites));
        favorites.performItemClick(null, 0, 0);
        waitFor(() -> shown(main) instanceof BusRouteFragment);
        assertEquals("100번 노선", ((TextView) shown(main).getView().findViewById(R.id.busroute_tv_title)).getText().toString());
    }

    /** A finger drag on the list from y to y. */
    private static void drag(View v, float from, float to) {
        // One down event, eight moves and one up, 20 ms apart at x 100. The moves step evenly:
        // from 180 to 20 the i-th move is at y 180 - 20i, so 160, 140 and so on to 20.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int i = 1; i <= 8; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, from + (to - from) * i / 8, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, to, 0));
    }

    /** Runs the header's slide animation to its end, as drawing frames would, and gives the top margin it leaves. */
    private static int slideEnd(View header) {
        // getTransformation at time 0 starts the animation, and the call at its duration runs it
        // to its last frame. The margin is then read from the layout params the slide leaves.
        Animation slide = header.getAnimation();
        slide.getTransformation(0, new Transformation());
        slide.getTransformation(slide.getDuration(), new Transformation());
        return ((RelativeLayout.LayoutParams) header.getLayoutParams()).topMargin;
    }
}
