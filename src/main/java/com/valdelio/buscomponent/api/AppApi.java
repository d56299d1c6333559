/*
 * Builds a full endpoint url from this instance's section and a command, then hands the whole
 * call, dialog handling included, to DialogApi.
 */
package com.valdelio.buscomponent.api;

import android.content.Context;

import com.valdelio.buscomponent.constant.ApiConstant;
import com.valdelio.buscomponent.task.BaseTask.TaskDialogType;

import java.util.Map;

/**
 * App API 호출 클래스, section(board, reply, users...)과 command로 url을 만든다.
 * url : API_BASE_URL/API_VERSION/section/command
 */
public abstract class AppApi extends DialogApi {
    private String mSection;

    public AppApi(String section) {
        mSection = section;
    }

    @Override
    public void callApi(Context context, String command, Map<String, Object> params, ApiListener listener, ApiResultDataListener processListener, TaskDialogType dialogType, String message) {
        // For section "board" and command "list" the url is API_BASE_URL/API_VERSION/board/list.
        // The command is appended as is, with no encoding.
        String url = ApiConstant.API_BASE_URL + "/" + ApiConstant.API_VERSION + "/" + mSection + "/" + command;

        // The built url takes the command's place in the parent call; every other argument is
        // passed through unchanged.
        super.callApi(context, url, params, listener, processListener, dialogType, message);
    }
}
