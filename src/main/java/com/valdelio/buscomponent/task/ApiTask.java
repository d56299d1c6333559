/*
 * Adds error toasts on top of BaseTask for API calls. After the base class closes the dialog and
 * notifies the listener, a failed result shows a toast when the flag is set: API failures show
 * their code and server errors show a fixed text.
 */
package com.valdelio.buscomponent.task;

import android.content.Context;

import com.valdelio.buscomponent.exception.ApiFailException;
import com.valdelio.buscomponent.exception.ApiServerException;
import com.valdelio.buscomponent.util.ToastUtil;

public abstract class ApiTask extends BaseTask<Object> {
    private boolean mShowErrorToast;

    public ApiTask(Context context, TaskDialogType dialogType, boolean showErrorToast, int messageId, OnTaskListener taskListener) {
        super(context, dialogType, messageId, taskListener);
        this.mShowErrorToast = showErrorToast;
    }

    @Override
    protected void onPostExecute(AsyncTaskResult<Object> result) {
        super.onPostExecute(result);
        if (this.mShowErrorToast && result.getError() != null) {
            // The toast is shown after super, so the listener's onTaskError has already run by
            // then.
            errorHandling(result.getError());
        }
    }

    private void errorHandling(Exception e) {
        // Exceptions of any other type produce no toast.
        if (e instanceof ApiFailException) {
            ApiFailException ffe = (ApiFailException) e;
            String errMesg = getErrorMessage(ffe.getCode());
            ToastUtil.show(this.mContext, errMesg);
        } else if (e instanceof ApiServerException) {
            ToastUtil.show(this.mContext, "서버에러");
        }
    }

    /**
     * For example, code 404 yields "404 Error".
     */
    private String getErrorMessage(int code) {
        String message = "%s %s";
        return String.format(message, code, "Error");
    }
}
