/*
 * Polls a bus-arrival API every 30 seconds for one bus line at one stop and alerts the user when
 * that bus is close or seems to have passed. The constructor reads the line and stop ids from the
 * input data, loads their records from the local database, starts text-to-speech and creates the
 * notification channel. doWork schedules a Timer task that calls callArrivalTime, and its listener
 * passes each result to doAlarmCheck or counts the failure. The worker thread then blocks on a
 * CountDownLatch until workFinish, onStopped or a one-hour timeout releases it. The Timer thread
 * and the worker thread share alarmData, the counters and the latch.
 */
package com.valdelio.jjbus.worker;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.valdelio.buscomponent.model.AlarmBusInfoData;
import com.valdelio.buscomponent.model.AlarmData;
import com.valdelio.buscomponent.util.AppUtil;
import com.valdelio.buscomponent.util.Convert;
import com.valdelio.buscomponent.util.PreferencesUtil;
import com.valdelio.buscomponent.util.TimeUtil;
import com.valdelio.jjbus.MainActivity;
import com.valdelio.jjbus.R;
import com.valdelio.jjbus.api.BusApiCaller;
import com.valdelio.jjbus.api.BusApiFromApi;
import com.valdelio.jjbus.dbaccess.AppDB;
import com.valdelio.jjbus.model.BusArrivalInfoData;
import com.valdelio.jjbus.model.BusLineData;
import com.valdelio.jjbus.model.BusStopData;

import io.sentry.Sentry;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import one.util.streamex.StreamEx;

public class BusArrivalAlarmWorker extends Worker implements TextToSpeech.OnInitListener {

    public static final String CHANNEL_ID = "jjbus_bus_alarm_channel";
    public static final String CHANNEL_NAME = "버스 도착 알람";
    /**
     * Line id from the input data, 0 when absent; it is compared as a string with each arrival
     * record's brtStdid to pick this line's bus.
     */
    private int brtStdId = 0;
    private int stopStdId = 0;
    private Timer timer;
    private BusLineData bus = null;
    private BusStopData busStop = null;
    private TextToSpeech tts = null;
    private boolean isSpeakable = false;
    private int lastRemainTime = -1;
    /**
     * Last reading for the tracked bus: null until the line first appears and reset to null when
     * it disappears; its remainSec is compared with the next reading to detect a missed bus.
     */
    private AlarmData alarmData = null;
    private boolean isFirst = true;
    /**
     * Counted down once to release the thread blocked in doWork.
     */
    private CountDownLatch workerSignal = null;
    private NotificationManager notificationManager = null;
    /**
     * Consecutive API errors: every successful response resets it to 0, and reaching 5 ends the
     * alarm.
     */
    private int failCount = 0;
    /**
     * Successful checks so far; at one check per 30 seconds, 120 checks is about an hour.
     */
    private int checkCount = 0;

    public BusArrivalAlarmWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.brtStdId = workerParams.getInputData().getInt("brtStdId", 0);
        this.stopStdId = workerParams.getInputData().getInt("stopStdId", 0);
        this.lastRemainTime = workerParams.getInputData().getInt("lastRemainTime", -1);
        AppDB appDB = new AppDB(getApplicationContext());
        this.busStop = appDB.getBusStopInfo(stopStdId);
        this.bus = appDB.getBusLineInfo(brtStdId);
        // Engine start-up is asynchronous, so isSpeakable stays false and ttsNotification stays
        // silent until onInit runs.
        this.tts = new TextToSpeech(getApplicationContext(), this);//tts 초기화
        this.initNotificationManager();
    }

    public int getBrtStdId() {
        return brtStdId;
    }

    public int getStopStdId() {
        return stopStdId;
    }

    private void initNotificationManager() {
        notificationManager = (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // The same vibration pattern is set again on each alarm notification in showNotification.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        channel.setDescription(CHANNEL_NAME);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.enableVibration(true);
        channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
        notificationManager.createNotificationChannel(channel);
    }

    @Override
    public void onInit(int i) {
        // The language is set only here, after the engine calls back; the status argument is not
        // checked.
        this.isSpeakable = this.isSpeakable();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // Cancelling the timer stops further scheduled polls, but a request already sent can still
        // deliver its result.
        if(timer != null) {
            timer.cancel();
            Log.d("valdelio", "BusArrivalAlarmWorker : stop work");
        }
        // Frees the thread waiting in doWork, which WorkManager needs for the next alarm.
        if(workerSignal != null) {
            workerSignal.countDown();
        }
    }

    @NonNull
    @Override
    public Result doWork() {
        Log.d("valdelio", "BusArrivalAlarmWorker : start work");
        workerSignal = new CountDownLatch(1);
        this.timer = new Timer();
        // Initial delay 0 makes the first check run at once, then one every 30,000 ms; the Timer
        // runs these tasks on its own thread, not the worker thread.
        this.timer.scheduleAtFixedRate(new TimerTask() { @Override public void run() {
            Log.d("valdelio", "BusArrivalAlarmWorker : start check schedule : checkCount=" + checkCount + ",  failCount=" + failCount);
            callArrivalTime();
        }}, 0L, 30 * 1000);
        try {
            // Blocks the worker thread until workFinish or onStopped counts the latch down or one
            // hour passes; after the hour the checks stop too. Either way the result is success.
            if (!workerSignal.await(1, TimeUnit.HOURS)) workFinish();//1시간후 종료
        } catch (InterruptedException ie) {
            workFinish();
        }
        Log.i("valdelio", "BusArrivalAlarmWorker : finish");
        return Worker.Result.success();
    }

    private void workFinish() {
        // Can run more than once for one alarm, for example when both limits in checkWorkFail are
        // reached; a second cancel or countDown changes nothing.
        if(timer != null) timer.cancel();
        if(workerSignal != null) {
            workerSignal.countDown();
        }
    }

    //tts 설정 가능여부 체크
    private boolean isSpeakable() {
        boolean isSpeakable = false;
        // Speech is used only when the user has turned on the voiceAlarm preference.
        boolean isVoiceAlarm = PreferencesUtil.getPreferenceBool(getApplicationContext(), "voiceAlarm", false);
        Log.d("valdelio", "isVoiceAlarm : " + isVoiceAlarm);
        if(isVoiceAlarm) {
            int result = this.tts.setLanguage(Locale.KOREA);
            // Any result other than missing data or unsupported language, including
            // LANG_AVAILABLE, counts as speakable.
            isSpeakable = !(result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED);
            Log.d("valdelio", "isSpeakable : " + isSpeakable);
        }
        return isSpeakable;
    }

    private void callArrivalTime() {
        BusApiCaller.BusApiListener<List<BusArrivalInfoData>> listener =
                new BusApiCaller.BusApiListener<List<BusArrivalInfoData>>() {
            @Override
            public void apiSuccess(List<BusArrivalInfoData> result) {
                failCount = 0;
                // Sorts the stop's arrivals by wait time in ascending order and takes the first
                // one for this line, so the soonest bus wins: waits of 300 and 120 seconds for the
                // line give 120.
                Optional<BusArrivalInfoData> infoDataOptional = StreamEx.of(result)
                        .sorted((d1, d2) -> Integer.valueOf(Convert.toInt(d1.getWaitTime())).compareTo(Integer.valueOf(Convert.toInt(d2.getWaitTime()))))
                        .findFirst(d -> d.getBrtStdid().equals(String.valueOf(brtStdId)));

                if(infoDataOptional.isPresent()) {
                    BusArrivalInfoData infoData = infoDataOptional.get();
                    AlarmBusInfoData alarmBusInfoData = new AlarmBusInfoData();
                    alarmBusInfoData.setRemainTimeSecond(Convert.toInt(infoData.getWaitTime()));
                    alarmBusInfoData.setRemainStopCount(Convert.toInt(infoData.getRemainStop()));
                    alarmBusInfoData.setBusName(bus.getBusNo());
                    alarmBusInfoData.setCurrentStopName(infoData.getNowWhen());
                    // The low flag is set only when busType is exactly "1".
                    alarmBusInfoData.setLow(infoData.getBusType().equals("1"));
                    Log.i("valdelio", String.format("BusArrivalAlarmWorker : bus=%s, time=%s, count=%s"
                            , bus.getBusNo(), alarmBusInfoData.getRemainTimeSecond(), alarmBusInfoData.getRemainStopCount()));
                    doAlarmCheck(alarmBusInfoData);
                } else {
                    doAlarmCheck(null);
                }
            }

            @Override
            public void apiError(Exception ex) {
                Sentry.captureException(ex);
                // Only errors raise the count, and any success resets it in apiSuccess, so five
                // errors in a row, about 2.5 minutes, end the alarm.
                failCount++;
                checkWorkFail();
            }
        };
        // The request covers every line at the stop; the listener picks out brtStdId.
        BusApiFromApi.getInstance().busStopArrivalInfo(getApplicationContext(), this.stopStdId, listener);
    }

    private void checkWorkFail() {
        // Both limits are checked on each call, so both notifications can be shown in a single
        // pass.
        if(failCount >= 5) {
            showNotification("버스도착알람 해제", "교통정보가 원활하지 않아 버스도착알람이 자동 종료되었습니다", true);
            workFinish();
        }
        if(checkCount >= (60 * 2)) {//약 1시간 이후
            showNotification("버스도착알람 해제", "장시간 버스가 도착하지 않아 버스도착알람이 자동 종료되었습니다", true);
            workFinish();
        }
    }

    private void doAlarmCheck(AlarmBusInfoData alarmBusInfoData) {
        if(alarmBusInfoData == null) {
            // No record for the line: if a reading existed before, the bus is taken as arrived or
            // passed and the alarm ends; if not, the check only counts toward the time limit.
            if(this.alarmData != null) {
                this.alarmData.setMessage("버스가 도착하였거나 이미 지나갔습니다");
                this.alarmData.setAlarmFlag(true);
                showNotification(String.format("%s (%s)", this.bus.getBusNo(), this.busStop.getStopName())
                        , this.alarmData.getMessage(), true);
                this.ttsNotification();
                workFinish();
            }
            this.alarmData = null;
            checkCount++;
            checkWorkFail();
        } else {
            String remainTime = TimeUtil.secondToTimeString(alarmBusInfoData.getRemainTimeSecond());
            // Predicted clock time is now plus the remaining seconds, in 12-hour "hh" form: 90
            // seconds left at 10:00:00 gives "10:01:30".
            String predictionTime = new SimpleDateFormat("hh:mm:ss", Locale.getDefault())
                    .format(new Date(System.currentTimeMillis() + ((long)alarmBusInfoData.getRemainTimeSecond() * 1000)));
            int remainCount = alarmBusInfoData.getRemainStopCount();

            if (this.alarmData == null) {
                this.alarmData = new AlarmData();
            } else {
                //알람 설정후 다시 호출시 현재 알람보다 시간이 길어지면 버스 놓침
                if (this.alarmData.getRemainSec() < alarmBusInfoData.getRemainTimeSecond()) {
                    this.alarmData.setMessage("버스가 도착하였거나 이미 지나갔습니다");
                    this.alarmData.setAlarmFlag(true);
                    showNotification(String.format("%s (%s)", this.bus.getBusNo(), this.busStop.getStopName())
                            , this.alarmData.getMessage(), true);
                    this.ttsNotification();
                    workFinish();
                    return;
                }
            }
            //정보 업데이트
            this.alarmData.setBusName(alarmBusInfoData.getBusName());
            this.alarmData.setInfoTime(new Date());
            this.alarmData.setRemainSec(alarmBusInfoData.getRemainTimeSecond());
            this.alarmData.setRemainTime(remainTime);
            this.alarmData.setPredictionTime(predictionTime);
            this.alarmData.setRemainStop(remainCount);
            // The stored message is reused as the body of the arrival notification below.
            this.alarmData.setMessage(String.format("약 %s 이내 %s번째 전 정류소", remainTime, remainCount));
            //알람 발생
            boolean alarmFlag = false;
            String message = this.alarmData.getMessage();
            //100초 이내 또는 한 정류소 전이면 알림
            if (alarmBusInfoData.getRemainTimeSecond() <= 100 || remainCount == 1) alarmFlag = true;
            if(alarmFlag) {
                message = "버스가 곧 도착합니다.\n" + this.alarmData.getMessage();
                showNotification(String.format("%s (%s)", this.bus.getBusNo(), this.busStop.getStopName())
                        , message, true);
                this.ttsNotification();
                workFinish();
            }
            checkCount++;
            checkWorkFail();
        }
    }

    private void ttsNotification() {
        // Returns quietly when the preference is off, the engine has not finished starting or the
        // Korean language is unavailable.
        if (!this.isSpeakable) return;
        try {
            String text = bus.getBusNo() + "번 버스가 " + busStop.getStopName() + " 정류장에 곧도착합니다";
            // QUEUE_ADD appends to anything already being spoken instead of cutting it off.
            this.tts.speak(text, TextToSpeech.QUEUE_ADD, null, null);
            Log.d("valdelio", "BusArrivalAlarmWorker : tts speak");
        } catch (Exception ignored) {
            Log.e("valdelio", "BusArrivalAlarmWorker : tts error");
        }
    }

    private void showNotification(String title, String text, boolean isAlarm) {
        Context context = getApplicationContext();
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_IMMUTABLE makes each notification open MainActivity, bringing
        // an existing instance to the top.
        final PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                0 /* Request code */,
                intent,
                PendingIntent.FLAG_IMMUTABLE
        );

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setSmallIcon(R.drawable.ic_action_alarms)
                        .setContentIntent(pendingIntent);
        // Alarm notifications get high priority, vibration and red lights; the other branch turns
        // sound, vibration and lights off.
        if(isAlarm) {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            notificationBuilder.setVibrate(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationBuilder.setLights(Color.RED, 100, 100);
        } else {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            notificationBuilder.setSound(null);
            notificationBuilder.setVibrate(null);
            notificationBuilder.setLights(0, 0, 0);
        }

        if (isAlarm) {
            //알람 시 화면에 별도 Toast 를 띄운다
            new Handler().post(() -> AppUtil.showAlarmToast(getApplicationContext(), text));
        }
        // Id 0 is fixed, so each new notification replaces the one shown before it.
        this.notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
        Log.d("valdelio", "BusArrivalAlarmWorker : sendNotification : alarm=" + isAlarm);
    }
}
