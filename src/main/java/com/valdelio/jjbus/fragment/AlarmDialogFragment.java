/*
 * Bottom sheet that turns on or off an arrival alarm for one bus line at one stop, backed by a
 * WorkManager one-time job tagged with both ids. When the view is created it restores the ids from
 * saved state or arguments, colours the button by whether tagged work is enqueued or running, and
 * then loads the line and stop from the local database before asking for arrival times. A tap
 * either cancels the matching work or enqueues a new worker. Both paths, and the worker reaching a
 * finished state, post an AlarmRegisteredEvent so that every registered instance showing the same
 * stop redraws its button.
 */
package com.valdelio.jjbus.fragment;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.valdelio.buscomponent.util.Convert;
import com.valdelio.buscomponent.util.TimeUtil;
import com.valdelio.buscomponent.util.ToastUtil;
import com.valdelio.jjbus.R;
import com.valdelio.jjbus.api.BusApiCaller;
import com.valdelio.jjbus.api.BusApiFromApi;
import com.valdelio.jjbus.databinding.LayoutAlarmBinding;
import com.valdelio.jjbus.dbaccess.AppDB;
import com.valdelio.jjbus.event.AlarmRegisteredEvent;
import com.valdelio.jjbus.model.BusArrivalInfoData;
import com.valdelio.jjbus.model.BusLineData;
import com.valdelio.jjbus.model.BusStopData;
import com.valdelio.jjbus.worker.BusArrivalAlarmWorker;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;

import io.sentry.Sentry;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import one.util.streamex.StreamEx;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlarmDialogFragment extends BottomSheetDialogFragment {

    /**
     * Set in onCreateView, so every method that updates the UI must run after the view has been
     * inflated.
     */
    private LayoutAlarmBinding viewBinding = null;

    /**
     * Both ids stay 0 when neither saved state nor arguments supply them.
     */
    private int brtStdId=0;
    private int stopStdId=0;

    private BusLineData bus = null;
    private BusStopData busStop = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewBinding = DataBindingUtil.inflate(inflater, R.layout.layout_alarm, container, false);
        return viewBinding.getRoot();
    }

    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        // Saved state wins over arguments, so after recreation the ids written by
        // onSaveInstanceState are used.
        if(savedInstanceState != null) {
            brtStdId = savedInstanceState.getInt("brtStdId", 0);
            stopStdId = savedInstanceState.getInt("stopStdId", 0);
        } else if(getArguments() != null) {
            brtStdId = getArguments().getInt("brtStdId", 0);
            stopStdId = getArguments().getInt("stopStdId", 0);
        }

        // The button is coloured before init, and init may still dismiss the sheet if a database
        // lookup fails.
        updateButtonStatus();

        // Each tap queries WorkManager again instead of caching a flag, so the toggle follows the
        // real state of the work.
        viewBinding.jjbusAlarmButton.setOnClickListener(view1 -> {
            if (isAlarmRegistered()) {
                stopWorker();
            } else {
                startWorker();
            }
        });

        init();
    }

    /**
     * Keeps both ids for the fragment recreated after a configuration change.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("brtStdId", brtStdId);
        outState.putInt("stopStdId", stopStdId);
    }

    /**
     * Yellow means registered and white-gray means not registered. SRC_ATOP tints only the drawn
     * pixels of the button image.
     */
    private void updateButtonStatus() {
        if (isAlarmRegistered()) {
            int color = getResources().getColor(R.color.yellow, null);
            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            viewBinding.jjbusAlarmButton.setColorFilter(colorFilter);
            viewBinding.jjbusAlarmDescription.setText("알람이 등록되었습니다");
        } else {
            int color = getResources().getColor(R.color.white_gray, null);
            PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            viewBinding.jjbusAlarmButton.setColorFilter(colorFilter);
            viewBinding.jjbusAlarmDescription.setText("알람을 등록하려면 시계모양을 터치하세요");
        }
    }

    /**
     * Blocks the caller on the future's get(). Work in a finished state does not count, and any
     * exception counts as not registered.
     */
    private boolean isAlarmRegistered() {
        try {
            List<WorkInfo> workInfos = WorkManager.getInstance(getActivity().getApplicationContext()).getWorkInfosByTag(buildTag()).get();
            return workInfos.stream().anyMatch(workInfo -> Arrays.asList(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING).contains(workInfo.getState()));
        } catch (Exception e) {
            return false;
        }
    }

    private void init() {
        AppDB db = new AppDB(getContext());
        bus = db.getBusLineInfo(brtStdId);
        busStop = db.getBusStopInfo(stopStdId);

        // If either lookup is null, the sheet shows a toast and closes. The return keeps the null
        // objects from being read below.
        if(bus == null || busStop == null) {
            ToastUtil.show(getContext(), "오류로 알람을 사용할 수 없습니다.");
            dismiss();
            return;
        }

        viewBinding.jjbusAlarmBus.setText(bus.getBusNo());
        viewBinding.jjbusAlarmBusstop.setText(busStop.getStopName());

        // Arrival times are requested only after both lookups succeed, because the result is
        // filtered by this line's id.
        callArrivalTime();
    }

    /**
     * Cancels any tagged work for this pair, enqueues a fresh worker and watches it until it
     * reaches a finished state.
     */
    private void startWorker() {
        // 이전에 동작 요청한 작업이 있으면 먼저 중지한다.
        cancelWorkingWork();

        // Worker 기동
        // 중복 시작을 방지하기 위해 기존 Work가 있으면 먼저 삭제함
        OneTimeWorkRequest workRequest =
                new OneTimeWorkRequest.Builder(BusArrivalAlarmWorker.class)
                        .setInputData(buildInputData())
                        .addTag(buildTag())
                        .build();

        // The unique work name is fixed, so REPLACE also replaces work enqueued earlier for any
        // other line or stop. The tag-based cancel before it only covers this pair.
        WorkManager.getInstance(getActivity().getApplicationContext()).enqueueUniqueWork(
                "jjbusAlarmWork",
                ExistingWorkPolicy.REPLACE,
                workRequest);

        // Observed with observeForever because the work can outlive this fragment. The observer
        // therefore removes itself on every exit path.
        final LiveData<WorkInfo> liveData = WorkManager.getInstance(getActivity().getApplicationContext()).getWorkInfoByIdLiveData(workRequest.getId());
        Observer<WorkInfo> observer = new Observer<WorkInfo>() {
            @Override
            public void onChanged(WorkInfo workInfo) {
                // A null WorkInfo is treated as the work having been removed, so the observer
                // simply detaches.
                if(workInfo == null) {
                    Log.d("valdelio", "jjbusAlarmWork 이벤트 수신 : 강제종료");
                    liveData.removeObserver(this);
                } else if(workInfo.getState().isFinished()) {
                    Log.d("valdelio", "jjbusAlarmWork 이벤트 수신 : " + workInfo.getState());
                    EventBus.getDefault().post(new AlarmRegisteredEvent(stopStdId, brtStdId));
                    liveData.removeObserver(this);
                }
            }
        };

        // 주의!!!!!!!!!!!!
        // forever 로 등록한 옵저버는 직접 삭제하지 않으면 메모리 leak 발생함.
        liveData.observeForever(observer);

        viewBinding.jjbusAlarmDescription.setText("도착알람이 등록되었습니다");
        // Re-reads the state from WorkManager instead of assuming the enqueue took effect.
        updateButtonStatus();

        // Lets other subscribed instances showing the same stop repaint as well.
        issueAlarmRegisteredEvent();
    }

    /**
     * The worker receives both ids under the same keys used for the arguments and the saved state.
     */
    private Data buildInputData() {
        return new Data.Builder()
                .putInt("brtStdId", brtStdId)
                .putInt("stopStdId", stopStdId)
                .build();
    }

    private String buildTag() {
        return new Gson().toJson(ImmutableMap.of("brtStdId", brtStdId, "stopStdId", stopStdId));
    }

    // 이 작업을 stopStdId 와 brtStdId 로 체크해서 기존 워크가 등록되어있으면 취소한다
    private void cancelWorkingWork() {
        // Blocks on get(). A failure is only logged, so a new enqueue still goes ahead afterwards.
        try {
            List<WorkInfo> workInfos = WorkManager.getInstance(getActivity().getApplicationContext()).getWorkInfosByTag(buildTag()).get();
            workInfos.stream()
                    .filter(workInfo -> Arrays.asList(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING).contains(workInfo.getState()))
                    .collect(Collectors.toList())
                    .forEach(workInfo -> {
                        WorkManager
                                .getInstance(getActivity().getApplicationContext())
                                .cancelWorkById(workInfo.getId());
                    });
        } catch (Exception e) {
            Log.d("valdelio", "prev work cancel fail");
        }
    }

    private void stopWorker() {
        // Cancellation goes by the tag, so only work for this line and stop is stopped.
        cancelWorkingWork();

        viewBinding.jjbusAlarmDescription.setText("도착알람이 취소 되었습니다");

        // 표시된 알림이 있으면 취소한다
        NotificationManager manager = (NotificationManager) getActivity().getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(0);

        updateButtonStatus();

        // Posted right after the cancel so other instances for this stop repaint to not
        // registered.
        issueAlarmRegisteredEvent();
    }

    private void issueAlarmRegisteredEvent() {
        EventBus.getDefault().post(new AlarmRegisteredEvent(stopStdId, brtStdId));
    }

    private void callArrivalTime() {
        BusApiCaller.BusApiListener<List<BusArrivalInfoData>> listener = new BusApiCaller.BusApiListener<List<BusArrivalInfoData>>() {
            @Override
            public void apiSuccess(List<BusArrivalInfoData> data) {
                // Sorts all arrivals at the stop by ascending wait time, then takes the first one
                // for this line, which is its soonest bus. For waits of 300 and 120 seconds, 120
                // is shown.
                Optional<BusArrivalInfoData> info =
                        StreamEx.of(data)
                                .sorted((item1, item2) -> {
                                    Integer t1 = Convert.toInt(item1.getWaitTime());
                                    Integer t2 = Convert.toInt(item2.getWaitTime());
                                    return t1.compareTo(t2);
                                })
                                .findFirst(item -> item.getBrtStdid().equals(String.valueOf(brtStdId)));
                if(info.isPresent()) {
                    viewBinding.jjbusAlarmRemaintime.setText(TimeUtil.secondToTimeString(Convert.toInt(info.get().getWaitTime())));
                } else {
                    viewBinding.jjbusAlarmRemaintime.setText("정보없음");
                }
            }

            @Override
            public void apiError(Exception e) {
                // Errors are only reported, and the remaining-time text is left as it was.
                Sentry.captureException(e);
            }
        };
        // The request covers the whole stop; the listener above narrows the result to this line.
        BusApiFromApi.getInstance().busStopArrivalInfo(getContext(), stopStdId, listener);
    }

    /**
     * Delivered on the main thread because it touches views. The match is by stop only, and
     * updateButtonStatus then re-queries using the full tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void alarmRegisteredEvent(AlarmRegisteredEvent event) {
        Log.d("valdelio", String.format("receive alarmRegisteredEvent : stopStdId=%s, brtStdId=%s", event.getStopStopId(), event.getBrtStdId()));
        if (event.getStopStopId() == stopStdId) updateButtonStatus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here makes the subscriber live from creation, before the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the view is torn down so the handler, which uses viewBinding, stops
        // receiving events.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
