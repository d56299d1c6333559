/*
 * Fetches the dispatch timetable for one bus number through the shared JjbusClient instance.
 * TaskExecutor.executeRouteTimeTask forwards the model unchanged to its callback.
 */
package com.valdelio.jjbus.task;

import android.content.Context;

import com.valdelio.buscomponent.task.AsyncTaskResult;
import com.valdelio.buscomponent.task.BaseTask;
import com.valdelio.jjbus.client.JjbusClient;
import com.valdelio.jjbus.client.model.RouteTimeInfoModel;

public class RouteTimeInfoTask extends BaseTask<RouteTimeInfoModel> {
    public RouteTimeInfoTask(Context context, TaskDialogType type, String dialogMessage, OnTaskListener<RouteTimeInfoModel> listener) {
        super(context, type, dialogMessage, listener);
    }
    @Override
    protected AsyncTaskResult<RouteTimeInfoModel> doWork(Object... values) throws Exception {
        String busNo = values[0].toString();
        // Exceptions from the client are not caught here; the throws clause lets them leave
        // doWork.
        RouteTimeInfoModel busTimeInfoModel = JjbusClient.getInstance().getRouteTimeInfo(busNo);
        return new AsyncTaskResult<>(busTimeInfoModel);
    }
}
