/*
 * Watches one bus route at one stop and feeds the nearest matching arrival to the base alarm
 * logic. onStartCommand reads the stop and route ids from the intent, builds the bus name and
 * loads the stop from AppDB before calling the base class. Each run of the TimerTask from
 * onCreateTimerTask asks BusApiManager for arrivals at the stop. apiHandler keeps only those whose
 * route std id equals brtStdId and sorts them by timeComparator. It passes the first one, or null
 * if none match, to doAlarmCheck.
 */
package com.valdelio.jjbus.service;

import android.app.Service;
import android.content.Intent;
import android.text.TextUtils;

import com.valdelio.buscomponent.model.AlarmBusInfoData;
import com.valdelio.buscomponent.service.BaseAlarmService;
import com.valdelio.buscomponent.util.Convert;
import com.valdelio.jjbus.activity.AlarmActivity;
import com.valdelio.jjbus.api.BusApiCaller;
import com.valdelio.jjbus.api.BusApiManager;
import com.valdelio.jjbus.dbaccess.AppDB;
import com.valdelio.jjbus.model.BusArrivalInfoData;
import com.valdelio.jjbus.model.BusStopData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimerTask;

import org.apache.commons.lang3.math.NumberUtils;

public class AlarmService extends BaseAlarmService {
	private Service mService = null;
	private int stopStdId = 0;
	private int brtStdId = 0;
	private int brtId = 0;
	private int brtClass = 0;
	private String brtDirection = "";
	private String busName = null;
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Missing extras read as 0, and stopStdId and brtStdId are then used as they are for the
		// database and the filter.
		stopStdId = intent.getIntExtra("stopStdId", 0);
		brtStdId = intent.getIntExtra("brtStdId", 0);
		brtId = intent.getIntExtra("brtId", 0);
		brtClass = intent.getIntExtra("brtClass", 0);
		brtDirection = intent.getStringExtra("brtDirection");
		mService = this;
				
		AppDB db = new AppDB(this);
		// A null direction is made "" so that the name is built without a direction part.
		if (brtDirection == null) brtDirection = "";
		// Example: brtId 300, brtClass 2 and direction "X" give "300-2 (X 방면)"; with class 0 and
		// no direction the name is just "300".
		busName = Integer.toString(brtId);
		if (brtClass != 0) busName += "-"+brtClass;
		if (!TextUtils.isEmpty(brtDirection)) busName += " ("+brtDirection+" 방면)";
		
		// The stop getters below dereference mBusStop, so it must be set before those getters
		// run; getBusName returns the name composed above.
		mBusStop = db.getBusStopInfo(stopStdId);
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override 
	protected TimerTask onCreateTimerTask() {
		return new AlarmTimeTask();
	}
	

	@Override
	public String getBusName() {
		return busName;
	}

	@Override
	public String getBusStopName() {
		return mBusStop.getStopName();
	}

	@Override
	public String getBusStopNo() {
		return Convert.toString(mBusStop.getStopId());
	}

	/**
	 * Set in onStartCommand; getBusStopName and getBusStopNo use it directly.
	 */
	private BusStopData mBusStop = null;
	
	@Override
	protected Class getAlarmActivity() {
		return AlarmActivity.class;
	}

	private void apiHandler(List<BusArrivalInfoData> result) {
		List<BusArrivalInfoData> arrivals = new ArrayList<>();
		for(BusArrivalInfoData data:result) {
			// An arrival without a numeric route std id reads as 0 and is not this line's.
			int arrivalBusStdId = NumberUtils.toInt(data.getBrtStdid());
			if (arrivalBusStdId == brtStdId) {
				arrivals.add(data);
			}
		}
		
		// After sorting, index 0 is the first arrival by timeComparator; sorting an empty list
		// does nothing.
		Collections.sort(arrivals, BusArrivalInfoData.timeComparator);	
		if (arrivals.size() == 0)
			doAlarmCheck(null);
		else {
			BusArrivalInfoData arrival = arrivals.get(0);
			AlarmBusInfoData busInfo = new AlarmBusInfoData();
			busInfo.setRemainStopCount(Convert.toInt(arrival.getRemainStop()));
			busInfo.setRemainTimeSecond(Convert.toInt(arrival.getWaitTime()));
			busInfo.setBusName(getBusName());
			busInfo.setLow(arrival.isLow());
			busInfo.setCurrentStopName(arrival.getNowWhen());
			doAlarmCheck(busInfo);
		}
	}

	private class AlarmTimeTask extends TimerTask {
		@Override
		public void run() {
			BusApiCaller.BusApiListener<List<BusArrivalInfoData>> listener = new BusApiCaller.BusApiListener<List<BusArrivalInfoData>>() {
				@Override
				public void apiSuccess(List<BusArrivalInfoData> result) {
					apiHandler(result);
				}

				@Override
				public void apiError(Exception error) {
				}};
			
			// mService is assigned in onStartCommand, which must run before this task so the call
			// gets a non-null context.
			BusApiManager.getInstance().busStopArrivalInfo(mService, stopStdId, listener);
		}
	}

	@Override
	public String getEmptyInfoMessage() {
		return "정보없음";
	}

}
