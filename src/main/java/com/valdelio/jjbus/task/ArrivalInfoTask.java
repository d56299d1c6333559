/*
 * Fetches arrival information for one bus stop: the stop id given to execute reaches doWork, which
 * asks the shared JjbusClient instance and wraps the model in an AsyncTaskResult for BaseTask to
 * hand to the listener.
 */
package com.valdelio.jjbus.task;

import android.content.Context;

import com.valdelio.buscomponent.task.AsyncTaskResult;
import com.valdelio.buscomponent.task.BaseTask;
import com.valdelio.jjbus.client.JjbusClient;
import com.valdelio.jjbus.client.model.ArrivalInfoModel;

public class ArrivalInfoTask extends BaseTask<ArrivalInfoModel> {
    public ArrivalInfoTask(Context context, TaskDialogType type, String dialogMessage, OnTaskListener<ArrivalInfoModel> listener) {
        super(context, type, dialogMessage, listener);
    }
    @Override
    protected AsyncTaskResult<ArrivalInfoModel> doWork(Object... values) throws Exception {
        // Any object works as the id since it is converted with toString; a missing or null
        // argument throws instead.
        String busStopStdId = values[0].toString();
        ArrivalInfoModel arrivalInfoModel = JjbusClient.getInstance().getArrivalInfo(busStopStdId);
        return new AsyncTaskResult<>(arrivalInfoModel);
    }
}
