/*
 * Registers a device with the "users" section, sending its uuid, regid and region index through
 * callApi with no result parser and no loading dialog.
 */
package com.valdelio.buscomponent.api.app;

import android.content.Context;

import com.valdelio.buscomponent.api.AppApi;
import com.valdelio.buscomponent.api.BaseRestApi;
import com.valdelio.buscomponent.task.BaseTask;

import java.util.LinkedHashMap;
import java.util.Map;

public class UsersApi extends AppApi {
    private static UsersApi instance = null;

    /**
     * Lazily built singleton, synchronized like the other API classes.
     */
    public synchronized static UsersApi getInstance() {
        if (instance == null) {
            instance = new UsersApi();
        }

        return instance;
    }

    private UsersApi() {
        super("users");
    }

    /**
     * The outcome is reported only through apiListener, and there is no variant of this call that
     * shows a dialog.
     */
    public void regist(Context context, String uuid, String regid, int region, BaseRestApi.ApiListener apiListener) {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("uuid", uuid);
        params.put("regid", regid);
        params.put("region", region);

        callApi(context, "regist", params, apiListener, null, BaseTask.TaskDialogType.None, null);
    }
}
