/*
 * Provides static entry points that start the network tasks and adapt their listener events to a
 * two-method TaskCallback. Each method builds an anonymous OnTaskListener and creates the matching
 * task, with a spinner dialog when isLoading is true and no dialog otherwise. It then calls
 * execute with the single id or number. Results reach the caller only through success and errors
 * only through fail. Start, progress and cancel events are ignored, so a cancelled task leaves the
 * callback uncalled.
 */
package com.valdelio.jjbus.task;

import android.content.Context;

import com.valdelio.buscomponent.task.BaseTask;
import com.valdelio.jjbus.client.model.Arrival;
import com.valdelio.jjbus.client.model.ArrivalInfoModel;
import com.valdelio.jjbus.client.model.BusPos;
import com.valdelio.jjbus.client.model.RouteInfoModel;
import com.valdelio.jjbus.client.model.RouteTimeInfoModel;
import com.valdelio.jjbus.client.model.ViaStop;
import com.valdelio.jjbus.model.BusArrivalInfoData;
import com.valdelio.jjbus.model.BusRouteData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class TaskExecutor {

	/**
	 * 도착정보를 수행하는 EntryPoint Method
	 */
	public static void executeArrivalInfoTask(Context context, boolean isLoading, String busStopStdId, final TaskCallback<List<BusArrivalInfoData>> callback) {
		BaseTask.OnTaskListener<ArrivalInfoModel> onTaskListener = new BaseTask.OnTaskListener<ArrivalInfoModel>() {
			@Override
			public void onTaskStart() {
			}
			@Override
			public void onTaskResult(ArrivalInfoModel arrivalInfoModel) {
				List<BusArrivalInfoData> busArrivalInfoList = new ArrayList<>();

				// The arrival list is iterated without a null check. Each Arrival becomes one row
				// through BusArrivalInfoData.of, keeping the order the model gives.
				for (Arrival arrival : arrivalInfoModel.getArrivalList()) {
					busArrivalInfoList.add(BusArrivalInfoData.of(arrival));
				}

				callback.success(busArrivalInfoList);
			}
			@Override
			public void onTaskError(Exception ex) {
				callback.fail(ex);
			}
			@Override
			public void onTaskCancel() {
			}
			@Override
			public void onTaskProgress(Object... values) {
			}
		};

		new ArrivalInfoTask(context, isLoading ? BaseTask.TaskDialogType.Spinner : BaseTask.TaskDialogType.None, "도착정보 조회중", onTaskListener).execute(busStopStdId);
	}

	/**
	 * 노선정보를 수행하는 EntryPoint Method
	 */
	public static void executeRouteInfoTask(Context context, boolean isLoading, final String busNo, final TaskCallback<List<BusRouteData>> callback) {
		BaseTask.OnTaskListener<RouteInfoModel> onTaskListener = new BaseTask.OnTaskListener<RouteInfoModel>() {
			@Override
			public void onTaskStart() {
			}
			@Override
			public void onTaskResult(RouteInfoModel routeInfoModel) {
				List<BusRouteData> busRouteList = new ArrayList<>();

				// 버스의 현재위치 파악을 위해서 정류장 순번과 BusPos 매핑
				Map<Object, BusPos> busPosRouteMap = new HashMap<>();
				if (CollectionUtils.isNotEmpty(routeInfoModel.getBusPosList())) {
					for (BusPos busPos : routeInfoModel.getBusPosList()) {
						// Keys are the stop sequence numbers the buses currently report. If two
						// buses report the same number, the later entry replaces the earlier one,
						// so at most one bus is shown per stop.
						busPosRouteMap.put(busPos.getCurrentNodeOrd(), busPos);
					}
				}

				// 정류장 루프
				if (CollectionUtils.isNotEmpty(routeInfoModel.getViaStopList())) {
					for (ViaStop viaStop : routeInfoModel.getViaStopList()) {
						// 정류장 표시
						BusRouteData busRouteData = new BusRouteData();
						busRouteData.setStopStdId(viaStop.getStopId().toString());
						busRouteData.setStopName(viaStop.getStopName());

						// TODO: 정류장 방향은 미지원
						busRouteData.setStopDirectionName("");

						// 버스의 현재위치 표시
						BusPos busPos = busPosRouteMap.get(viaStop.getRouteOrd());
						if (busPos != null) {
							busRouteData.setBusNo(busPos.getPlateNo().trim());
							// Only a flag of exactly "1" marks a low-floor bus. Stops without a
							// bus leave the plate number and flag unset.
							busRouteData.setLow(busPos.getLowFlag().equals("1"));    // 저상버스
						}

						busRouteList.add(busRouteData);
					}
				}

				// When there are no via stops, success still fires with an empty list.
				callback.success(busRouteList);
			}
			@Override
			public void onTaskError(Exception ex) {
				callback.fail(ex);
			}
			@Override
			public void onTaskCancel() {
			}
			@Override
			public void onTaskProgress(Object... values) {
			}
		};

		// 비동기로 노선정보 수행
		new RouteInfoTask(context, isLoading ? BaseTask.TaskDialogType.Spinner : BaseTask.TaskDialogType.None, "노선정보 조회중", onTaskListener).execute(busNo);
	}

	public static void executeRouteTimeTask(Context context, boolean isLoading, final String busNo, final TaskCallback<RouteTimeInfoModel> callback) {
		BaseTask.OnTaskListener<RouteTimeInfoModel> onTaskListener = new BaseTask.OnTaskListener<RouteTimeInfoModel>() {
			@Override
			public void onTaskStart() {
			}
			@Override
			public void onTaskResult(RouteTimeInfoModel busTimeInfoModel) {
				callback.success(busTimeInfoModel);
			}
			@Override
			public void onTaskError(Exception ex) {
				callback.fail(ex);
			}
			@Override
			public void onTaskCancel() {
			}
			@Override
			public void onTaskProgress(Object... values) {
			}
		};

		// 비동기로 배차시간표 조회 수행
		new RouteTimeInfoTask(context, isLoading ? BaseTask.TaskDialogType.Spinner : BaseTask.TaskDialogType.None, "배차시간표 로딩중..", onTaskListener).execute(busNo);
	}


	/**
	 * Defines the contract for the entry points: success receives the converted result, and fail
	 * receives the exception reported by the task.
	 */
	public interface TaskCallback<T> {
		void success(T response);
		void fail(Exception ex);
	}

}
