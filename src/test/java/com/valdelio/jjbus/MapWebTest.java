package com.valdelio.jjbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valdelio.buscomponent.activity.MapV2Activity;
import com.valdelio.buscomponent.activity.WebViewActivity;
import com.valdelio.buscomponent.map.ParcelableMapPointInfo;
import com.valdelio.jjbus.fragment.BusRouteFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** J13 map screen and J14 web view screen, opened from the route screen of line 100. */
@RunWith(RobolectricTestRunner.class)
public class MapWebTest extends AppHost {

    /**
     * Shadow of the main activity, kept so getNextStartedActivity can read the intents the route
     * screen starts.
     */
    private ShadowActivity main;
    private BusRouteFragment route;

    /** Route screen of line 100 with its stops loaded; main sees the activities it starts. */
    private void openRoute() {
        MainActivity activity = startMain();
        main = shadowOf(activity);
        route = push(activity, new BusRouteFragment(), "brtStdId", 1001);
        ListView list = ((PullToRefreshListView) route.getView().findViewById(R.id.listview_search_busline)).getRefreshableView();
        // The stops load after the fragment shows; waiting for all six rows means the map intent
        // below is built from the full route.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
    }

    @Test
    public void mapFromRouteScreen() {
        openRoute();
        route.getView().findViewById(R.id.busroute_btn_map).performClick();
        // Read at once with no wait, so the map button starts its activity during the click, while
        // the timetable intent below has to be awaited.
        Intent intent = main.getNextStartedActivity();
        assertEquals(MapV2Activity.class.getName(), intent.getComponent().getClassName());
        List<String> names = new ArrayList<>();
        // Each point name is the stop's position on the route, from 1, then a dot and the stop
        // name.
        for (ParcelableMapPointInfo p : intent.<ParcelableMapPointInfo>getParcelableArrayListExtra("point_data")) names.add(p.name);
        assertEquals(List.of("1.전북대학교", "2.덕진공원", "3.종합경기장", "4.전주시청", "5.객사", "6.한옥마을"), names);
        // line_data holds one entry per stop as well, six in all.
        assertEquals(6, intent.getParcelableArrayListExtra("line_data").size());
        MapV2Activity map = start(Robolectric.buildActivity(MapV2Activity.class, intent));
        assertTrue(!map.isFinishing() && map.findViewById(R.id.map_fragment) != null);
    }

    @Test
    public void timetableAndUrlInWebView() {
        openRoute();
        route.getView().findViewById(R.id.busroute_btn_time).performClick();
        Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it polled, because
        // getNextStartedActivity takes the intent off the queue and a second call would not return
        // it.
        waitFor(() -> (started[0] = main.getNextStartedActivity()) != null);
        assertEquals(WebViewActivity.class.getName(), started[0].getComponent().getClassName());
        WebViewActivity page = start(Robolectric.buildActivity(WebViewActivity.class, started[0]));
        // The timetable is handed to the WebView as HTML data, not as a URL, so its text is read
        // from the last loadDataWithBaseURL call.
        String html = shadowOf((WebView) page.findViewById(R.id.info_web)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("배차시간표") && html.contains("05:30") && html.contains("22:30"));

        String url = server.url() + "/";
        WebViewActivity web = start(Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class).putExtra("url", url)));
        WebView view = web.findViewById(R.id.info_web);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageStarted(view, url, null);
        // A second start arrives before the first load finished, and only one finish follows; the
        // empty fragment list shows that this single finish still clears what the starts put up.
        client.onPageStarted(view, url + "redirected", null); // before the first load finished
        client.onPageFinished(view, url + "redirected");
        // Idling runs the posted fragment transactions, so the check sees their final state.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), web.getSupportFragmentManager().getFragments());
        web.findViewById(R.id.webview_btn_close).performClick();
        assertTrue(web.isFinishing());
    }
}
