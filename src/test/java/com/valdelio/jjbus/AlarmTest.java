/*
 * Drives the arrival alarm end to end under Robolectric. A stop screen is opened against the test
 * server, and a line's row is long-pressed to raise the bottom sheet. Tapping the sheet's button
 * starts or cancels the unique work named jjbusAlarmWork. The worker's progress is read from the
 * app's log tag, counted only past the mark taken at each tap, while the server clock is moved to
 * bring buses closer. Outcomes are checked through notifications, toasts, the row's alarm icon and
 * WorkInfo states.
 */
package com.valdelio.jjbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valdelio.jjbus.fragment.AlarmDialogFragment;
import com.valdelio.jjbus.fragment.BusStopFragment;
import com.valdelio.jjbus.model.BusArrivalInfoData;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** J7 arrival alarm: from a long-press on the stop screen, BusArrivalAlarmWorker run by WorkManager against the server. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest extends AppHost {
    private static final int GAEKSA = 305001005;
    /**
     * Title and text joined by '|', as awaitNotification returns them, for an alarm whose bus is
     * gone.
     */
    private static final String PASSED = "100 (객사)|버스가 도착하였거나 이미 지나갔습니다";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ListView rows;
    private int mark; // log lines before the last tap: what a worker of an earlier tap or test wrote stays behind it

    @After
    public void cancelAlarms() throws Exception {
        // Blocks until all work is cancelled, so no worker from this test can log or notify during
        // the next one and upset its mark counting.
        WorkManager.getInstance(app).cancelAllWork().getResult().get();
    }

    private void openStop(int stopStdId) {
        // The controller is kept so a test can recreate the activity.
        controller = Robolectric.buildActivity(MainActivity.class);
        activity = startMain(controller);
        // startMain has already agreed the terms and waited for the bus DB; the stop screen is
        // then pushed on the current tab.
        BusStopFragment stop = push(activity, new BusStopFragment(), "stopStdId", stopStdId);
        rows = ((PullToRefreshListView) stop.getView().findViewById(R.id.busstop_listview)).getRefreshableView();
        // The adapter arrives asynchronously, so the wait covers both its absence and an empty
        // list.
        waitFor(() -> rows.getAdapter() != null && rows.getCount() > 0);
    }

    private int row(int brtStdId) {
        // Line ids are compared as strings against getBrtStdid; the first match wins, and -1 means
        // the line has no row, which iconShown relies on.
        for (int i = 0; i < rows.getCount(); i++)
            if (String.valueOf(brtStdId).equals(((BusArrivalInfoData) rows.getItemAtPosition(i)).getBrtStdid())) return i;
        return -1;
    }

    /** Long-presses the line's first arrival row; the bottom sheet once it shows the remaining time. */
    private AlarmDialogFragment longPress(int brtStdId) {
        // The view is passed as null and the id as 0, so the listener can only go by the position.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, row(brtStdId), 0);
        return sheet();
    }

    private AlarmDialogFragment sheet() {
        // One-element array, so the lambda can hand the found fragment out.
        AlarmDialogFragment[] sheet = new AlarmDialogFragment[1];
        waitFor(() -> {
            // Rescanned on every pass because the sheet is added asynchronously and is a new
            // instance after a recreation; the last match is kept.
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (f instanceof AlarmDialogFragment) sheet[0] = (AlarmDialogFragment) f;
            // Ready only once the remaining-time text is filled, not merely when the view exists.
            return sheet[0] != null && sheet[0].getView() != null && !text(sheet[0], R.id.jjbus_alarm_remaintime).isEmpty();
        });
        return sheet[0];
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    private void tap(Fragment sheet) {
        // The mark is taken before the click, so since() counts only lines written after this tap,
        // including those of the worker it starts.
        mark = ShadowLog.getLogsForTag("valdelio").size();
        sheet.getView().findViewById(R.id.jjbus_alarm_button).performClick();
    }

    private boolean iconShown(int brtStdId) {
        int i = row(brtStdId);
        // Builds a fresh row view from the adapter instead of reading an on-screen child, so it
        // reflects the adapter's current alarm state.
        return i >= 0 && rows.getAdapter().getView(i, null, rows).findViewById(R.id.busstop_time_alarm).getVisibility() == View.VISIBLE;
    }

    private List<WorkInfo> works() {
        try {
            // Blocks on the future of the unique work's infos; any failure becomes an
            // AssertionError so it can be called inside waitFor lambdas.
            return WorkManager.getInstance(app).getWorkInfosForUniqueWork("jjbusAlarmWork").get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private List<WorkInfo.State> states() {
        return works().stream().map(WorkInfo::getState).collect(Collectors.toList());
    }

    /** Log lines since the last tap that contain the text. */
    private long since(String text) {
        // Skips the first mark lines of the tag's log and counts later messages containing the
        // text.
        return ShadowLog.getLogsForTag("valdelio").stream().skip(mark).filter(l -> l.msg.contains(text)).count();
    }

    /** Waits until done, through at most that many more ticks of the worker: a late or failed answer costs one. */
    private void follow(BooleanSupplier done, int ticks) {
        // Every worker tick logs 'start check schedule', so last is the tick count at which the
        // wait gives up.
        long last = since("start check schedule") + ticks;
        // The wall-clock limit allows 30 s per tick plus 10 s; for example, ticks 2 gives 3 ×
        // 30000 + 10000 = 100000 ms.
        waitFor(() -> done.getAsBoolean() || since("start check schedule") > last, (ticks + 1) * 30000L + 10000);
        // Fails when the loop ended on the tick limit or on time rather than on done.
        assertTrue(done.getAsBoolean());
    }

    /** Waits until the worker of the last tap has answered a tick with the bus that many seconds away. */
    private void tracked(int seconds) {
        // The trailing comma keeps 12 from matching 120; at most two more ticks are allowed.
        follow(() -> since("time=" + seconds + ",") > 0, 2);
    }

    private NotificationManager notifications() {
        return app.getSystemService(NotificationManager.class);
    }

    private String awaitNotification(int ticks) {
        // Notification id 0 is the one the alarm posts in every test here.
        follow(() -> shadowOf(notifications()).getNotification(0) != null, ticks);
        Bundle extras = shadowOf(notifications()).getNotification(0).extras;
        return extras.getCharSequence(Notification.EXTRA_TITLE) + "|" + extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    @Test
    public void alarmFromLongPressNotifiesWhenTheBusComesNear() {
        openStop(GAEKSA);
        AlarmDialogFragment sheet = longPress(1001);
        assertEquals(List.of("100", "객사", "2분"), List.of(text(sheet, R.id.jjbus_alarm_bus), text(sheet, R.id.jjbus_alarm_busstop), text(sheet, R.id.jjbus_alarm_remaintime)));
        tap(sheet);
        assertEquals("알람이 등록되었습니다", text(sheet, R.id.jjbus_alarm_description));
        // The icon appears once the alarm is registered, before any tick answer is required.
        waitFor(() -> iconShown(1001));
        tracked(120);
        // 120 s minus 60 s leaves the bus 60 s away, reported as about 1 minute.
        server.advance(60);
        assertEquals("100 (객사)|버스가 곧 도착합니다.\n약 1분 이내 1번째 전 정류소", awaitNotification(2));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("버스가 곧 도착합니다.\n약 1분 이내 1번째 전 정류소",
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.alarm_message)).getText().toString());
        // The icon is expected to clear only together with the succeeded state.
        waitFor(() -> states().equals(List.of(WorkInfo.State.SUCCEEDED)) && !iconShown(1001));
        assertEquals("알람을 등록하려면 시계모양을 터치하세요", text(sheet, R.id.jjbus_alarm_description));
    }

    @Test
    public void busPassedEndsTheAlarm() {
        openStop(GAEKSA);
        AlarmDialogFragment sheet = longPress(1001);
        tap(sheet);
        tracked(120);
        server.advance(150); // the tracked bus passed: the next one is 210 s away
        assertEquals(PASSED, awaitNotification(2));
        waitFor(() -> states().equals(List.of(WorkInfo.State.SUCCEEDED)));
        // Clears notification 0 so the second awaitNotification waits for the new alarm's own
        // notice instead of finding the first.
        notifications().cancelAll();
        server.setClock(NINE_AM + 48690); // 22:31:30, the last bus 150 s away
        // With the earlier work finished, tapping the same sheet again registers a new alarm.
        tap(sheet);
        tracked(150);
        server.advance(270); // after the last bus the line is gone from the stop
        assertEquals(PASSED, awaitNotification(2));
        waitFor(() -> states().equals(List.of(WorkInfo.State.SUCCEEDED)));
    }

    @Test
    public void fiveFailuresEndTheAlarmAndCancelClearsIt() {
        openStop(GAEKSA);
        AlarmDialogFragment sheet = longPress(1001);
        // Set before the tap so the very first tick already fails.
        server.setFailing("/jeonjubus/", true);
        tap(sheet);
        assertEquals("버스도착알람 해제|교통정보가 원활하지 않아 버스도착알람이 자동 종료되었습니다", awaitNotification(5));
        waitFor(() -> states().equals(List.of(WorkInfo.State.SUCCEEDED)));
        server.setFailing("/jeonjubus/", false);
        tap(sheet);
        // RUNNING confirms the second tap started work rather than cancelling.
        waitFor(() -> states().equals(List.of(WorkInfo.State.RUNNING)));
        tracked(120); // no answer left on the way to the next test
        tap(sheet);
        assertNull(shadowOf(notifications()).getNotification(0));
        // Cancelled unique work keeps its info with state CANCELLED.
        waitFor(() -> states().equals(List.of(WorkInfo.State.CANCELLED)) && !iconShown(1001));
        assertEquals("알람을 등록하려면 시계모양을 터치하세요", text(sheet, R.id.jjbus_alarm_description));
    }

    /** Recreated (a rotation), the sheet keeps its line and stop. */
    @Test
    public void sheetKeepsItsLineAndStopOverARecreation() {
        openStop(GAEKSA);
        longPress(1001);
        // Reassigned because sheet() searches the current activity's fragment manager.
        activity = controller.recreate().get();
        AlarmDialogFragment sheet = sheet();
        assertEquals(List.of("100", "객사", "2분"), List.of(text(sheet, R.id.jjbus_alarm_bus), text(sheet, R.id.jjbus_alarm_busstop), text(sheet, R.id.jjbus_alarm_remaintime)));
    }

    @Test
    public void anotherLineReplacesTheAlarm() {
        server.setClock(NINE_AM + 600); // 09:10 at 전주시청: 100 is 180 s, 200 is 120 s away
        openStop(305001004);
        AlarmDialogFragment first = longPress(1001);
        tap(first);
        tracked(180); // replaced only once its timer runs and its answer is in
        // Each replaced worker gives its thread back, or WorkManager's 2 to 4 threads run no next alarm.
        for (int line : new int[]{2001, 1001, 2001, 1001, 2001}) {
            // The old sheet is dismissed so sheet() finds only the new one.
            first.dismiss();
            // first is reassigned inside the call, so the next pass dismisses this sheet.
            tap(first = longPress(line));
            // A tick answered by the new worker proves it got a thread; 2001 reports 120 s and
            // 1001 reports 180 s.
            tracked(line == 2001 ? 120 : 180);
        }
        waitFor(() -> iconShown(2001) && !iconShown(1001));
        List<WorkInfo> works = works();
        assertEquals(1, works.size());
        // The tag is line and stop as JSON; an unfinished state means the last alarm is still
        // enqueued or running.
        assertTrue(works.get(0).getTags().contains("{\"brtStdId\":2001,\"stopStdId\":305001004}") && !works.get(0).getState().isFinished());
    }
}
