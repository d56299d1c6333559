/*
 * Bus-arrival alarm service built on TimerService: subclasses supply the bus, stop, target
 * activity and empty-info text, and feed each polled arrival record into doAlarmCheck. That method
 * keeps the current AlarmData, decides whether the state changed or the bus is near, and then
 * posts a notification, optionally speaks it, and informs the registered listener. Text-to-speech
 * starts in onCreate and sets isSpeakable asynchronously in onInit, so speech requested before
 * initialization finishes is dropped. stopTimer also clears the notifications this service posted.
 */
package com.valdelio.buscomponent.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.valdelio.buscomponent.R;
import com.valdelio.buscomponent.model.AlarmBusInfoData;
import com.valdelio.buscomponent.model.AlarmData;
import com.valdelio.buscomponent.util.AppUtil;
import com.valdelio.buscomponent.util.PreferencesUtil;
import com.valdelio.buscomponent.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class BaseAlarmService extends TimerService implements TextToSpeech.OnInitListener {
    private final static String CHANNEL_ID = "bus_alarm_channel_01";
    private final static String CHANNEL_NAME = "bus_arrival_alarm";

    protected abstract Class getAlarmActivity();
    public abstract String getBusStopName();
    public abstract String getBusName();
    public abstract String getBusStopNo();
    public abstract String getEmptyInfoMessage();

    /**
     * Holds the last arrival snapshot between ticks; null means no bus is being tracked, and
     * doAlarmCheck compares against it to detect changes.
     */
    private AlarmInfoChangeListener mAlarmInfoChangeListener = null;
    private AlarmData mAlarmData = null;
    private TextToSpeech mTts;
    /**
     * Forces the first non-null check to notify even when the remaining seconds match the previous
     * snapshot.
     */
    private boolean isFirst = true;
    private boolean isSpeakable = false;
    private NotificationManager mNotificationManager = null;

    @Override
    public void onCreate() {
        super.onCreate();
        mTts = new TextToSpeech(this, this);
        initNotificationManager();
    }

    private void initNotificationManager() {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("Bus arrival alarm channel");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mNotificationManager.createNotificationChannel(channel);
        }
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            // The voice preference is read only here, so toggling it takes effect only after the
            // service is recreated.
            int result = mTts.setLanguage(Locale.KOREA);

            boolean isUseVoiceAlarm = PreferencesUtil.getPreferenceBool(this, "voiceAlarm", false);

            if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED && isUseVoiceAlarm) {
                isSpeakable = true;
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mTts != null) {
            mTts.stop();
            mTts.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public void stopTimer() {
        super.stopTimer();
        // Overrides the timer stop so the ongoing notification, which cannot be swiped away, is
        // removed together with the timer.
        if (mNotificationManager != null) mNotificationManager.cancelAll();
    }

    public void setOnAlarmInfoChangeListener(AlarmInfoChangeListener listener) {
        this.mAlarmInfoChangeListener = listener;
    }

    protected void changeAlarmInfo(AlarmData alarmData) {
        if (mAlarmInfoChangeListener != null) {
            mAlarmInfoChangeListener.changeAlarmInfo(alarmData, getEmptyInfoMessage());
        }
    }

    /**
     * A null item means there is no arrival info; it reports arrival when a bus was tracked,
     * otherwise the empty message, and then resets tracking. A non-null item refreshes the
     * snapshot and notifies only when something changed.
     */
    protected void doAlarmCheck(AlarmBusInfoData item) {
        if (item == null) {
            if (mAlarmData != null) {
                mAlarmData.setMessage("버스가 도착하였거나 이미 지나갔습니다");
                sendNotification(String.format("%s (%s)", getBusName(), getBusStopName()), mAlarmData.getMessage(), true);
                // The flagged snapshot is still handed to the listener below before the reference
                // is dropped, so the UI sees the final state once.
                mAlarmData.setAlarmFlag(true);
            } else {
                sendNotification(String.format("%s (%s)", getBusName(), getBusStopName()), getEmptyInfoMessage(), false);
            }

            if (mAlarmInfoChangeListener != null) {
                mAlarmInfoChangeListener.changeAlarmInfo(mAlarmData, getEmptyInfoMessage());
            }
            mAlarmData = null;
        } else {
            String remainTime = TimeUtil.secondToTimeString(item.getRemainTimeSecond());
            // Predicted arrival is now plus the remaining seconds, formatted on a 12-hour clock;
            // for example 90 seconds at 14:00:00 gives 02:01:30.
            String predictionTime = new SimpleDateFormat("hh:mm:ss", Locale.getDefault()).format(new Date(System.currentTimeMillis() + (item.getRemainTimeSecond() * 1000)));
            int stopCount = item.getRemainStopCount();

            boolean isChanged = false;

            if (mAlarmData == null) {
                mAlarmData = new AlarmData();
                isChanged = true;
            } else {
                if (mAlarmData.getRemainSec() != item.getRemainTimeSecond()) {
                    isChanged = true;
                }
            }

            if (isFirst) {
                isFirst = false;
                isChanged = true;
            }

            mAlarmData.setBusName(item.getBusName());
            mAlarmData.setInfoTime(new Date());
            mAlarmData.setRemainSec(item.getRemainTimeSecond());
            mAlarmData.setRemainTime(remainTime);
            mAlarmData.setPredictionTime(predictionTime);
            mAlarmData.setRemainStop(stopCount);
            mAlarmData.setMessage(String.format("약 %s 이내 %s번째 전 정류소", remainTime, stopCount));

            String pushMsg;
            boolean isPlaySound = false;

            // Near means two minutes or less, or one stop left: 90 s with 3 stops is near, 300 s
            // with 1 stop is near, and 300 s with 4 stops is not.
            if (item.getRemainTimeSecond() <= 120 || stopCount == 1) {
                pushMsg = "버스가 곧 도착합니다\n" + mAlarmData.getMessage();
                isPlaySound = true;
            } else {
                pushMsg = mAlarmData.getMessage();
            }

            // Unchanged ticks skip the notification and speech, which avoids repeating the same
            // sound every interval, but the listener below is still updated.
            if (isChanged) {
                sendNotification(String.format("%s (%s)", getBusName(), getBusStopName()), pushMsg, isPlaySound);
                if (isPlaySound) {
                    speakNotification(pushMsg);
                }
            }

            changeAlarmInfo(mAlarmData);
        }
    }

    public void speakNotification(String str) {
        if (!isSpeakable) return;

        try {
            // QUEUE_ADD queues this utterance behind any speech still playing rather than cutting
            // it off.
            mTts.speak(String.format("%s 입니다.", str), TextToSpeech.QUEUE_ADD, null);
            Log.i("bus", "tts speak");
        } catch (Exception e) {
            Log.e("bus", "tts error");
        }
    }

    public AlarmData getAlarmData() {
        return mAlarmData;
    }

    protected void sendNotification(String title, String text, boolean isPlaySound) {
        Intent intent = new Intent(this, getAlarmActivity());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID).setSmallIcon(R.drawable.ic_action_alarms).setContentTitle(title).setContentText(text).setContentIntent(pendingIntent).build();

        // Assigns the ongoing flag, replacing any flags the builder set, so the alarm stays until
        // cancelAll in stopTimer.
        notification.flags = Notification.FLAG_ONGOING_EVENT;

        if (isPlaySound) {
            notification.defaults |= Notification.DEFAULT_ALL;
            // The toast is posted through a Handler bound to the calling thread's Looper, not
            // shown directly.
            Handler handler = new Handler();

            handler.post(() -> {
                AppUtil.showAlarmToast(this, text);
            });
        }

        // A fixed notification id means each call replaces the previous alarm notification instead
        // of stacking a new one.
        mNotificationManager.notify(282821, notification);
    }

    public interface AlarmInfoChangeListener {
        void changeAlarmInfo(AlarmData alarmData, String defaultMsg);
    }
}
