/*
 * Loads bus line search entries from the AppDB given as the first execute argument. Depending on
 * the second argument, it returns either the full list or only the lines matching a search number.
 */
package com.valdelio.jjbus.task;

import android.content.Context;

import com.valdelio.buscomponent.task.AsyncTaskResult;
import com.valdelio.buscomponent.task.BaseTask;
import com.valdelio.jjbus.dbaccess.AppDB;
import com.valdelio.jjbus.model.BusLineSearchData;

import java.util.List;

public class LoadBusLineListTask extends BaseTask<List<BusLineSearchData>> {
    public LoadBusLineListTask(Context context, TaskDialogType type, String dialogMessage, OnTaskListener<List<BusLineSearchData>> listener) {
        super(context, type, dialogMessage, listener);
    }
    @Override
    protected AsyncTaskResult<List<BusLineSearchData>> doWork(Object... values) throws Exception {
        AppDB appDB = (AppDB) values[0];
        // The second argument must be a String or null; any other type makes the cast throw
        // ClassCastException.
        String searchBusNo = (String) values[1];
        // Only null selects the unfiltered query, which is run with an empty string. An empty
        // search string is not null, so it goes to the matched query.
        if (searchBusNo == null) {
            return new AsyncTaskResult<>(appDB.getBusLineSearchList(""));
        } else {
            return new AsyncTaskResult<>(appDB.getBusLineSearchMatchedList(searchBusNo));
        }
    }
}
