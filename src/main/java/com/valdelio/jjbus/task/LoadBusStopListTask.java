/*
 * Loads the whole bus stop list from the AppDB passed as the first execute argument and wraps it
 * for BaseTask to deliver through the listener.
 */
package com.valdelio.jjbus.task;

import android.content.Context;

import com.valdelio.buscomponent.task.AsyncTaskResult;
import com.valdelio.buscomponent.task.BaseTask;
import com.valdelio.jjbus.dbaccess.AppDB;
import com.valdelio.jjbus.model.BusStopData;

import java.util.List;

public class LoadBusStopListTask extends BaseTask<List<BusStopData>> {
    public LoadBusStopListTask(Context context, TaskDialogType type, int dialogMessage, OnTaskListener<List<BusStopData>> listener) {
        super(context, type, dialogMessage, listener);
    }
    @Override
    protected AsyncTaskResult<List<BusStopData>> doWork(Object... values) throws Exception {
        AppDB appDB = (AppDB) values[0];
        // The query always uses an empty string; no filter value is read from the arguments.
        return new AsyncTaskResult<>(appDB.getBusStopList(""));
    }
}
