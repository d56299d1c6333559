/*
 * Base for a bound service that runs a subclass-supplied TimerTask repeatedly on a
 * java.util.Timer. onStartCommand reads the tick interval in seconds from the start intent and
 * starts the timer. Clients bind through TimerServiceBinder to reach the instance and can call
 * refresh for an extra immediate run. A cancelled task cannot be rescheduled, so stopTimer drops
 * both references and the next startTimer builds fresh ones.
 */
package com.valdelio.buscomponent.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

public abstract class TimerService extends Service {
    public final int DEFAULT_TICK_INTERVAL_SECOND = 30;
    public final String TICK_INTERVAL = "interval";

    private final IBinder mBinder = new TimerServiceBinder();

    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    private int mInterval = -1;

    public TimerService() {
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // When the extra is missing, -1 selects the 30-second default; for example an interval of
        // 10 gives a 10000 ms period.
        mInterval = intent.getIntExtra(TICK_INTERVAL, -1);
        startTimer();
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        stopTimer();

        super.onDestroy();
    }

    public void startTimer() {
        // Both null checks make repeated start commands idempotent: once a timer exists, a new
        // interval from a later intent is ignored until stopTimer runs.
        if (mTimerTask == null) {
            mTimerTask = onCreateTimerTask();
        }

        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(mTimerTask, 0, mInterval == -1 ? DEFAULT_TICK_INTERVAL_SECOND * 1000 : mInterval * 1000);
        }
    }

    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    public void refresh() {
        // Runs the task once on a separate thread alongside the timer; if no task exists yet, the
        // thread has no target and does nothing.
        new Thread(mTimerTask).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public class TimerServiceBinder extends Binder {
        public TimerService getService() {
            return TimerService.this;
        }
    }

    protected abstract TimerTask onCreateTimerTask();
}
