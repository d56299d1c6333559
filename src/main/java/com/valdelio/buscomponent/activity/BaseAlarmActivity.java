/*
 * Shows the live arrival state of a bus alarm that a bound service keeps. onCreate binds to the
 * class the subclass returns from getServiceClass. Once connected, the activity registers a
 * listener and at once shows the service's current data. Later updates come through the listener
 * and are posted to the UI thread. End stops the service, Close only unbinds, and Refresh asks the
 * service to query again. showInfo reads the stop and bus names from the service itself, so it
 * needs mAlarmService to be set.
 */
package com.valdelio.buscomponent.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valdelio.buscomponent.R;
import com.valdelio.buscomponent.model.AlarmData;
import com.valdelio.buscomponent.service.BaseAlarmService;
import com.valdelio.buscomponent.service.TimerService;

public abstract class BaseAlarmActivity extends Activity {
  private TextView mTvStopName = null, mTvStopNo = null, mTvBusName = null, mTvPredictionTime = null, mTvRemainTime = null, mTvCurrentStop = null;
  private Button mBtnEnd = null, mBtnClose = null, mBtnRefresh = null;
  private BaseAlarmService mAlarmService;
  /**
   * True from the bindService request until unbindService, so onDestroy after Close does not
   * unbind a second time.
   */
  private boolean mIsBound = false;

  private ServiceConnection mConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
      // The binder is cast to TimerService.TimerServiceBinder, so the class from getServiceClass
      // must return that binder, and its getService must return a BaseAlarmService.
      mAlarmService = (BaseAlarmService) ((TimerService.TimerServiceBinder) service).getService();
      mAlarmService.setOnAlarmInfoChangeListener(callback);
      refreshArrivalInfo();//AlarmService가 조회한 정보 화면에 표시
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
      // Only the reference is cleared here; mIsBound stays true, so onDestroy still unbinds.
      mAlarmService = null;
    }
  };

  /**
   * The service may call this from a non-UI thread; runOnUiThread moves showInfo onto the main
   * thread, where views can be changed.
   */
  public BaseAlarmService.AlarmInfoChangeListener callback = (alarmData, message) -> runOnUiThread(() -> showInfo(alarmData, message));

  @Override
  public void onCreate(Bundle savedInstanceState) {
    Log.i("jjbus", "onCreate : BaseAlarmActivity");
    super.onCreate(savedInstanceState);

    // requestWindowFeature has to come before setContentView, or the window feature cannot be
    // applied.
    requestWindowFeature(Window.FEATURE_NO_TITLE);

    setContentView(R.layout.layout_alarm);

    mTvStopName = findViewById(R.id.alarm_stopname);
    mTvStopNo = findViewById(R.id.alarm_stopno);
    mTvBusName = findViewById(R.id.alarm_busname);
    mTvPredictionTime = findViewById(R.id.alarm_prediction_time);
    mTvRemainTime = findViewById(R.id.alarm_remaintime);
    mTvCurrentStop = findViewById(R.id.alarm_currentstop);

    mBtnEnd = findViewById(R.id.alarm_end);
    mBtnClose = findViewById(R.id.alarm_close);
    mBtnRefresh = findViewById(R.id.alarm_refresh);

    mBtnEnd.setOnClickListener(v -> {
      // A service bound with BIND_AUTO_CREATE stays alive while bound, so the stop takes effect
      // once finish leads to onDestroy and the unbind.
      serviceStop();
      finish();
    });

    mBtnClose.setOnClickListener(v -> {
      // Only unbinds, so a service that was also started keeps running its alarm after this screen
      // closes.
      doUnbindService();
      finish();
    });

    // Without a connected service there is nothing to refresh yet.
    mBtnRefresh.setOnClickListener(v -> {
      if (mAlarmService != null) mAlarmService.refresh();
    });

    doBindService();
  }

  protected abstract Class getServiceClass();

  @Override
  protected void onDestroy() {
    doUnbindService();
    super.onDestroy();
  }

  void doBindService() {
    Log.i("valdelio", "doBindService");
    // BIND_AUTO_CREATE creates the service if it is not running. mIsBound is set whatever
    // bindService returns.
    bindService(new Intent(this, getServiceClass()), mConnection, Context.BIND_AUTO_CREATE);
    mIsBound = true;
  }

  void doUnbindService() {
    if (mIsBound) {
      Log.i("valdelio", "doUnbindService");
      // Detach our existing connection.
      unbindService(mConnection);
      mIsBound = false;
    }
  }


  private void serviceStop() {
    Intent intent = new Intent(this, getServiceClass());
    stopService(intent);
  }

  /**
   * Called once when the connection is made, so the screen is filled before any listener update
   * arrives.
   */
  private void refreshArrivalInfo() {
    if (mAlarmService != null) {
      showInfo(mAlarmService.getAlarmData(), mAlarmService.getEmptyInfoMessage());
    }
  }

  private void showInfo(AlarmData alarmData, String emptyMsg) {
    try {
      mTvStopName.setText(mAlarmService.getBusStopName());
      mTvStopNo.setText(mAlarmService.getBusStopNo());
      mTvBusName.setText(mAlarmService.getBusName());

      // Three cases. If the alarm flag is set, only the service's message is shown. If it is not
      // set, the predicted time, time left and stops left are shown; for example, a remain stop of
      // 3 shows "3번째 전 정류소". If the data is null, emptyMsg is shown, or "운행대기중" when it is empty.
      if (alarmData != null) {
        if (alarmData.isAlarmFlag()) {
          mTvPredictionTime.setVisibility(View.GONE);
          mTvCurrentStop.setVisibility(View.GONE);
          mTvRemainTime.setText(alarmData.getMessage());
        } else {
          mTvPredictionTime.setVisibility(View.VISIBLE);
          mTvCurrentStop.setVisibility(View.VISIBLE);
          mTvPredictionTime.setText(alarmData.getPredictionTime() + "쯤 도착");
          mTvRemainTime.setText(alarmData.getRemainTime() + " 후 도착예정");
          mTvCurrentStop.setText(alarmData.getRemainStop() + "번째 전 정류소");
        }
      } else {
        mTvPredictionTime.setVisibility(View.GONE);
        mTvCurrentStop.setVisibility(View.GONE);
        mTvRemainTime.setText(TextUtils.isEmpty(emptyMsg) ? "운행대기중" : emptyMsg);
      }
    } catch (Exception e) {
      // Any exception while filling the views closes the screen. This includes the name calls
      // above when mAlarmService is null.
      finish();
    }
  }

}
