/*
 * Fetches route information for one bus number through the shared JjbusClient instance.
 * TaskExecutor.executeRouteInfoTask supplies the number and turns the returned model into per-stop
 * rows.
 */
package com.valdelio.jjbus.task;

import android.content.Context;

import com.valdelio.buscomponent.task.AsyncTaskResult;
import com.valdelio.buscomponent.task.BaseTask;
import com.valdelio.jjbus.client.JjbusClient;
import com.valdelio.jjbus.client.model.RouteInfoModel;

public class RouteInfoTask extends BaseTask<RouteInfoModel> {
    public RouteInfoTask(Context context, TaskDialogType type, String dialogMessage, OnTaskListener<RouteInfoModel> listener) {
        super(context, type, dialogMessage, listener);
    }
    @Override
    protected AsyncTaskResult<RouteInfoModel> doWork(Object... values) throws Exception {
        // Any object works as the number, since it is converted with toString.
        String busNo = values[0].toString();
        RouteInfoModel routeInfoModel = JjbusClient.getInstance().getRouteInfo(busNo);
        return new AsyncTaskResult<>(routeInfoModel);
    }
}
