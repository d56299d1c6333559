/*
 * Checks the data rules behind the route and stop screens. These cover fallback between upstream
 * sources and the error when all fail, and how BusApiManager keeps its swapped source. They also
 * cover the shared Volley queue, ThroughBusCache line id lookup, ordering and grouping by
 * settings, and open-API parsing. Screen tests read rows through AppHost.rows, and API tests go
 * through call and answer, which wrap a listener and pump the main looper until it answers.
 */
package com.valdelio.jjbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.android.volley.NetworkDispatcher;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valdelio.buscomponent.api.BaseRestApi;
import com.valdelio.buscomponent.api.DialogApi;
import com.valdelio.buscomponent.task.BaseTask;
import com.valdelio.jjbus.api.BusApiCaller;
import com.valdelio.jjbus.api.BusApiFromApi;
import com.valdelio.jjbus.api.BusApiManager;
import com.valdelio.jjbus.api.ThroughBusCache;
import com.valdelio.jjbus.fragment.BusRouteFragment;
import com.valdelio.jjbus.fragment.BusStopFragment;
import com.valdelio.jjbus.model.BusArrivalInfoData;
import com.valdelio.jjbus.model.BusLineInfoData;
import com.valdelio.jjbus.model.BusStopThroughBusData;
import com.valdelio.jjbus.model.BusTransData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The branches the route and stop screens rest on: fallbacks, failover, line id lookup, ordering, grouping, parsing. */
@RunWith(RobolectricTestRunner.class)
public class BusDataRulesTest extends AppHost {

    @Test
    public void routeFallsBackToOpenApiThenShowsTheError() {
        MainActivity main = startMain();
        server.setFailing("/bis/", true);
        BusRouteFragment route = push(main, new BusRouteFragment(), "brtStdId", 1001, "stopStdId", 305001005);
        ListView list = list(route, R.id.listview_search_busline);
        // Six rows with row 4 holding the two-stops-away text mark a complete load.
        waitFor(() -> list.getAdapter().getCount() == 6 && rows(list).get(4).contains("2분(2번째 전)"));
        assertEquals(List.of("종합경기장", "전북74자7001"), rows(list).get(2));

        server.setFailing("/jeonjubus/", true);
        route.getView().findViewById(R.id.busroute_btn_refresh).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertTrue(texts(route.getView()).contains(app.getString(R.string.err_api_fail)));
        assertEquals(app.getString(R.string.err_api_fail_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stopFallsBackToItsThenShowsTheError() {
        // Clock +30 s. With /jeonjubus/ failing, the stop list and the route opened from its first
        // row both come from the other source; failing /bis/ as well then turns a refresh into the
        // error toast.
        server.setClock(NINE_AM + 30);
        MainActivity main = startMain();
        server.setFailing("/jeonjubus/", true);
        BusStopFragment stop = push(main, new BusStopFragment(), "stopStdId", 305001004);
        ListView list = list(stop, R.id.busstop_listview);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(List.of("1분", "2분", "5분", "7분"), column(rows(list), 3));
        list.performItemClick(null, 0, 0);
        waitFor(() -> shown(main) instanceof BusRouteFragment);
        ListView route = list(shown(main), R.id.listview_search_busline);
        waitFor(() -> route.getAdapter().getCount() == 6 && rows(route).get(3).size() == 2);
        assertEquals(List.of("전주시청", "1분(1번째 전)"), rows(route).get(3));

        // Going back returns to the same stop screen, whose refresh button is clicked next.
        main.onBackPressed();
        waitFor(() -> shown(main) instanceof BusStopFragment);
        server.setFailing("/bis/", true);
        shown(main).getView().findViewById(R.id.busstop_btn_refresh).performClick();
        waitFor(() -> app.getString(R.string.err_api_fail_toast).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void arrivalsAreOrderedAndGroupedAsTheSettingsSay() {
        MainActivity main = startMain();
        ListView list = list(push(main, new BusStopFragment(), "stopStdId", 305001003), R.id.busstop_listview);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(List.of("100-2 2분", "100 4분", "100-2 7분"), arrivals(list));
        setting("busStopOrder", 1);
        waitFor(() -> arrivals(list).equals(List.of("100 4분", "100-2 2분", "100-2 7분")));
        setting("arrivalStyle", 1);
        waitFor(() -> rows(list).size() == 2);
        assertEquals(List.of("100", "100-2"), column(rows(list), 0));
        setting("busStopOrder", 0);
        waitFor(() -> rows(list).get(0).get(0).equals("100-2"));
        // A merged row holds the line and its direction, then three cells for each bus.
        assertEquals(List.of("100-2", "아중리 방면", "저상", "2분", "2", "일반", "7분", "2"), rows(list).get(0));
    }

    @Test
    public void apiManagerFailsOverAndKeepsTheOtherSourceFirstForOneMinute() throws Exception {
        // Cleared so the swap state starts fresh. A first call with /jeonjubus/ failing is
        // answered from the other source, whose arrivals carry no line id. The manager keeps that
        // source first after recovery until swap_time is more than 60 s old. With every path
        // failing, the listener gets an exception.
        resetStatic(BusApiManager.class, "mInstance");
        BusApiManager manager = BusApiManager.getInstance();
        server.setFailing("/jeonjubus/", true);
        List<BusArrivalInfoData> fromWebPage = call(l -> manager.busStopArrivalInfo(app, 305001005, l));
        assertEquals(List.of("120", "360"), waits(fromWebPage));
        assertNull(fromWebPage.get(0).getBrtStdid());
        server.setFailing("/jeonjubus/", false);
        assertNull(this.<List<BusArrivalInfoData>>call(l -> manager.busStopArrivalInfo(app, 305001005, l)).get(0).getBrtStdid());

        Field swapTime = BusApiManager.class.getDeclaredField("swap_time");
        swapTime.setAccessible(true);
        // Shifting the recorded swap time 61 000 ms into the past makes the minute count as
        // elapsed.
        swapTime.setLong(manager, swapTime.getLong(manager) - 61_000);
        assertEquals("1001", this.<List<BusArrivalInfoData>>call(l -> manager.busStopArrivalInfo(app, 305001005, l)).get(0).getBrtStdid());
        server.setFailing("/", true);
        assertTrue(this.<List<BusArrivalInfoData>>answer(l -> manager.busStopArrivalInfo(app, 305001005, l)) instanceof Exception);
    }

    private static long dispatchers() {
        // Counts live Volley NetworkDispatcher threads; a second request queue would add more.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Calls share one request queue; two calls on one api object each get their own reply and loading dialog. */
    @Test
    public void callsShareOneQueueAndKeepTheirOwnListenerAndDialog() {
        // The dispatcher count after the first call must not grow with later calls. Two DialogApi
        // calls on one object must each reach their own listener, and the apiLoading dialog must
        // be gone once both have answered.
        MainActivity main = startMain();
        this.<List<BusArrivalInfoData>>call(l -> BusApiFromApi.getInstance().busStopArrivalInfo(app, 305001004, l));
        long threads = dispatchers();
        this.<List<BusArrivalInfoData>>call(l -> BusApiFromApi.getInstance().busStopArrivalInfo(app, 305001004, l));
        this.<List<BusStopThroughBusData>>call(l -> BusApiFromApi.getInstance().busStopThroughBusList(app, 305001004, l));
        assertEquals(threads, dispatchers());

        DialogApi api = new DialogApi();
        List<String> heard = new ArrayList<>();
        for (String command : List.of("list", "get")) {
            api.callApi(main, server.url() + "/v1/board/" + command + ".json", Map.of(), new BaseRestApi.ApiListener<Object>() {
                @Override public void apiSuccess(Object result) { heard.add(command); }
                @Override public void apiError(Exception e) { heard.add(command); }
            }, null, BaseTask.TaskDialogType.Spinner, "로딩중");
        }
        waitFor(() -> heard.size() == 2 && main.getSupportFragmentManager().findFragmentByTag("apiLoading") == null);
        // Order of answers is free; the set shows both commands were heard.
        assertEquals(Set.of("list", "get"), Set.copyOf(heard));
    }

    @Test
    public void throughBusCacheFindsLineIdsFromTheServerThenTheDb() throws Exception {
        // startMain loads the bus DB that the later lookups fall back on; both singletons are
        // cleared so nothing is cached yet.
        startMain();
        resetStatic(BusApiManager.class, "mInstance");
        resetStatic(ThroughBusCache.class, "mInstance");
        assertEquals(1002, lineId(305001003, "100-2"));
        server.setFailing("/jeonjubus/", true);
        server.setFailing("/ko-kr/", true);
        assertEquals(1002, lineId(305001003, "100-2"));
        assertEquals(2001, lineId(305001009, "200"));
    }

    @Test
    public void openApiParsingRules() {
        // First and last times keep the 'HH : MM' form with spaces. Only one arrival at 305001005
        // is waiting, 4 stops and 360 s away. A trip's length is the sum of its legs, and its stop
        // count is turned into text.
        BusApiFromApi api = BusApiFromApi.getInstance();
        BusLineInfoData line = call(l -> api.busLineInfo(app, 1001, l));
        assertEquals(List.of("05 : 30", "22 : 30"), List.of(line.getBrtFirstTime(), line.getBrtLastTime()));
        List<BusArrivalInfoData> arrivals = call(l -> api.busStopArrivalInfo(app, 305001005, l));
        List<String> waiting = new ArrayList<>();
        for (BusArrivalInfoData a : arrivals) if (a.isWaiting()) waiting.add(a.getRemainStop() + "/" + a.getWaitTime());
        assertEquals(List.of("4/360"), waiting);
        BusTransData trip = this.<List<BusTransData>>call(l -> api.busTransInfoList(app, 305001001, 305001012, l)).get(0);
        assertEquals(0.83 + 2.07, trip.getTotal_length(), 1e-9);
        assertEquals(5, trip.getTime());
        assertEquals("총 5 정류장", trip.getTotal_busstop());
    }

    private static ListView list(androidx.fragment.app.Fragment screen, int id) {
        // The ids name PullToRefreshListView wrappers; the inner ListView holds the adapter.
        return ((PullToRefreshListView) screen.getView().findViewById(id)).getRefreshableView();
    }

    private static List<String> arrivals(ListView list) {
        List<String> out = new ArrayList<>();
        // Cells 1 and 3 of each row: the line and the remaining time.
        for (List<String> row : rows(list)) out.add(row.get(1) + " " + row.get(3));
        return out;
    }

    private static List<String> column(List<List<String>> rows, int i) {
        List<String> out = new ArrayList<>();
        for (List<String> row : rows) out.add(row.get(i));
        return out;
    }

    private static List<String> waits(List<BusArrivalInfoData> list) {
        List<String> out = new ArrayList<>();
        for (BusArrivalInfoData a : list) out.add(a.getWaitTime());
        // Sorted as strings, so 120 comes before 360, but 1000 would too.
        out.sort(null);
        return out;
    }

    private void setting(String key, int value) {
        // commit, so the value is stored before the screen is checked.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt(key, value).commit();
    }

    private int lineId(int stopStdId, String line) {
        int[] id = {0};
        // The callback's id lands in a one-element array; 0 means no answer yet, so a lookup
        // answering 0 would time out.
        ThroughBusCache.getInstance().getBrtStdId(app, stopStdId, line, (stop, name, brtStdId) -> id[0] = brtStdId);
        waitFor(() -> id[0] != 0);
        return id[0];
    }

    /** Calls an api method and waits for its result. */
    @SuppressWarnings("unchecked")
    private <T> T call(Consumer<BusApiCaller.BusApiListener<T>> method) {
        // An exception answer becomes an AssertionError; otherwise the result is cast to T without
        // a check.
        Object out = answer(method);
        if (out instanceof Exception) throw new AssertionError(out);
        return (T) out;
    }

    /** Calls an api method and waits for its answer: the result, or the exception on error. */
    private <T> Object answer(Consumer<BusApiCaller.BusApiListener<T>> method) {
        Object[] out = {null};
        method.accept(new BusApiCaller.BusApiListener<T>() {
            @Override public void apiSuccess(T result) { out[0] = result; }
            @Override public void apiError(Exception e) { out[0] = e; }
        });
        // A null success result leaves out[0] null, so the wait times out after 20 s.
        waitFor(() -> out[0] != null);
        return out[0];
    }
}
