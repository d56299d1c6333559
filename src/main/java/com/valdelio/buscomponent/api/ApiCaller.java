/*
 * Sends a Volley request to a JSON endpoint, optionally shows a loading dialog while it runs, and
 * reports the reply to a BaseRestApi.ApiListener as success or error. Each callApi or
 * callApiWithUrl call stores the dialog choice, listener and command in fields. preDialog then
 * shows the dialog before the request is queued, and onResponse or onErrorResponse later close it
 * through postDialog and report. The fields hold only the latest call's state, so a response goes
 * to whichever listener and command were set last on this instance. Subclasses supply
 * postProcessResultData to turn the "result" object into the value passed to apiSuccess.
 */
package com.valdelio.buscomponent.api;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.valdelio.buscomponent.dialog.DialogController;
import com.valdelio.buscomponent.dialog.LoadingDialogFragment;
import com.valdelio.buscomponent.dialog.ProgressDialogFragment;
import com.valdelio.buscomponent.exception.ApiFailException;
import com.valdelio.buscomponent.exception.ApiServerException;
import com.valdelio.buscomponent.task.BaseTask;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiCaller implements Response.Listener<String>, Response.ErrorListener {

    /**
     * Defaults to no dialog and is overwritten by every call.
     */
    protected BaseTask.TaskDialogType mDialogType = BaseTask.TaskDialogType.None;
    protected String mDialogMessage = "로딩중...";
    /**
     * Which dialog field is used depends on the context: mDefaultDialog when it is not a
     * FragmentActivity, mCustomDialog when it is.
     */
    protected ProgressDialog mDefaultDialog = null;
    protected DialogController mCustomDialog = null;

    private String mBaseUrl = "http://service.example";
    private BaseRestApi.ApiListener mApiListener = null;

    protected String mSection = null;
    protected String mCommand = null;

    public ApiCaller(String section) {
        this.mSection = section;
    }

    public void callApi(Context context, String command, Map<String, Object> params, BaseRestApi.ApiListener apiListener, BaseTask.TaskDialogType dialogType, String dialogMessage) {
        this.mDialogType = dialogType;
        this.mDialogMessage = dialogMessage;
        this.mApiListener = apiListener;
        this.mCommand = command;
        preDialog(context);

        // Builds base/v1/section/command.json; for section "board" and command "list" the path
        // ends in /v1/board/list.json.
        String apiUrl = String.format("%s/%s/%s/%s.json", mBaseUrl, "v1", mSection, command);

        Log.d("jjbus", apiUrl);
        ApiRequest request = new ApiRequest(apiUrl, params, this, this);
        // A 10000 ms timeout, zero retries and a backoff multiplier of 1.0 mean a slow request
        // fails once after ten seconds and goes to onErrorResponse.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
        BaseRestApi.getRequestQueue(context).add(request);
    }

    public void callApi(Context context, String command, Map<String, Object> params, BaseRestApi.ApiListener apiListener) {
        // Shortcut with no dialog and an empty message.
        this.callApi(context, command, params, apiListener, BaseTask.TaskDialogType.None, "");
    }

    /**
     * Unlike callApi, this sends a plain Volley GET to the full URL given, with no params and no
     * section path; command is kept only for postProcessResultData.
     */
    public void callApiWithUrl(Context context, String apiUrl, String command, BaseRestApi.ApiListener apiListener, BaseTask.TaskDialogType dialogType, String dialogMessage) {
        this.mDialogType = dialogType;
        this.mDialogMessage = dialogMessage;
        this.mApiListener = apiListener;
        this.mCommand = command;
        preDialog(context);

        StringRequest request = new StringRequest(apiUrl, this, this);
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
        BaseRestApi.getRequestQueue(context).add(request);
    }

    public void callApiWithUrl(Context context, String apiUrl, String command, BaseRestApi.ApiListener apiListener) {
        this.callApiWithUrl(context, apiUrl, command, apiListener, BaseTask.TaskDialogType.None, "");
    }

    protected abstract Object postProcessResultData(String command, JSONObject resultData) throws ApiServerException, JSONException;

    /**
     * The server signals failure with an "error" object holding "message" and "code". Its presence
     * throws ApiFailException before any result is read, and a missing message or code throws
     * JSONException instead.
     */
    protected void checkApiValidation(JSONObject response) throws ApiFailException, JSONException {
        if (response.has("error")) {
            JSONObject error = response.getJSONObject("error");
            throw new ApiFailException(error.getString("message"), error.getInt("code"));
        }
    }

    /**
     * With a FragmentActivity, a ProgressDialogFragment or LoadingDialogFragment is shown under
     * the tag "apiLoading". Other contexts fall back to the framework ProgressDialog.
     * TaskDialogType None shows nothing.
     */
    private void preDialog(Context context) {
        if (context instanceof FragmentActivity) {
            //custom dialog
            if (this.mDialogType != BaseTask.TaskDialogType.None) {
                switch (this.mDialogType) {
                    case Progress:
                        this.mCustomDialog = ProgressDialogFragment.getInstance(this.mDialogMessage);
                        break;
                    case Spinner:
                        this.mCustomDialog = LoadingDialogFragment.getInstance(this.mDialogMessage);
                        break;
                }

                this.mCustomDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "apiLoading");
            }
        } else {
            //default dialog
            if (this.mDialogType != BaseTask.TaskDialogType.None) {
                // ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT exists only from API 14, so older
                // devices use the plain constructor.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    this.mDefaultDialog = new ProgressDialog(context);
                } else {
                    this.mDefaultDialog = new ProgressDialog(context, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
                }

                this.mDefaultDialog.setMessage(this.mDialogMessage);
                // Cancelling only closes the dialog; nothing here cancels the queued request, so
                // its callback still arrives.
                this.mDefaultDialog.setCancelable(true);

                switch (this.mDialogType) {
                    case Progress:
                        this.mDefaultDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        break;

                    case Spinner:
                        this.mDefaultDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        break;
                }

                this.mDefaultDialog.show();
            }
        }
    }

    /**
     * The default dialog is checked first. The custom one is closed with dismissAllowingStateLoss
     * so a response arriving after the activity saved its state does not throw.
     */
    private void postDialog() {
        if (mDefaultDialog != null) mDefaultDialog.dismiss();
        else if (mCustomDialog != null) mCustomDialog.dismissAllowingStateLoss();
    }

    public void onErrorResponse(VolleyError error) {
        postDialog();
        mApiListener.apiError(new ApiServerException(error));
    }

    public void onResponse(String rawResponse) {
        try {
            Log.d("jjbus", rawResponse);

            JSONObject responseObj = new JSONObject(rawResponse);
            // Validation runs inside the try, so malformed JSON and server errors both reach the
            // catch. In every path the dialog is closed before the listener runs.
            checkApiValidation(responseObj);

            postDialog();
            // Only the "result" object is passed to the subclass; a missing "result" throws
            // JSONException and is reported through apiError.
            mApiListener.apiSuccess(postProcessResultData(mCommand, responseObj.getJSONObject("result")));
        } catch (Exception e) {
            postDialog();
            mApiListener.apiError(e);
        }
    }

    public BaseTask.TaskDialogType getDialogType() {
        return mDialogType;
    }

}
