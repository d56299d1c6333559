package com.valdelio.buscomponent.api;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.valdelio.buscomponent.dialog.DialogController;
import com.valdelio.buscomponent.dialog.LoadingDialogFragment;
import com.valdelio.buscomponent.dialog.ProgressDialogFragment;
import com.valdelio.buscomponent.task.BaseTask;
import com.valdelio.buscomponent.task.BaseTask.TaskDialogType;

import java.util.Map;

/**
 * 프로그레스 상태를 화면에 보여주기 위한 Api 확장 클래스
 */
public class DialogApi extends BaseRestApi {
    //api 호출 시 표시될 화면 종류
    protected BaseTask.TaskDialogType mDialogType = BaseTask.TaskDialogType.None;
    //로딩 메시지
    protected String mDialogMessage = "로딩중...";
    //default progress dialog 사용을 유지하기 위해 default 값 유지
    protected ProgressDialog mDefaultDialog = null;
    //fragment 형식을 지원하기 위해 지원할 fragment dialog
    protected DialogController mCustomDialog = null;

    /**
     * 로딩중 다이얼로그 표시 형태를 설정 하고 호출하는 메서드,
     * context 타입이 기존 Activity 타입이면
     *      dialogType 이 progress와 spinner면 ProgressDialog를 화면에 표시함
     * context 타입이 FragmentActivity면
     *      dialogType 이 progress와 spinner면 프로그레스, spinner 다이얼로그 프래그먼트를 화면에 표시함
     * @param context
     * @param url
     * @param params
     * @param listener
     * @param processListener
     * @param dialogType
     * @param message
     */
    public void callApi(Context context, String url, Map<String, Object> params, ApiListener listener, ApiResultDataListener processListener, TaskDialogType dialogType, String message) {
        // Type and message stay on this instance and also apply to later calls made through the
        // five-argument callApi.
        mDialogType = dialogType;
        mDialogMessage = message;

        callApi(context, url, params,  listener, processListener);
    }



    /**
     * @param context activity context
     * @param url api url
     * @param params parameter map
     * @param apiListener api call listener
     * @param processListener result parsing lister
     */
    @Override
    public void callApi(Context context, String url, Map<String, Object> params, ApiListener apiListener, ApiResultDataListener processListener) {
        //dialog init
        preDialog(context);

        //api call
        super.callApi(context, url, params, apiListener, processListener);
    }

    /**
     * post process after call api success
     * @param strResult 응답된 string 객체
     */
    @Override
    public void onResponse(String strResult) {
        //stop dialog
        postDialog();

        // The dialog is closed before the listener runs, so callbacks never see it still showing;
        // same order on error.
        super.onResponse(strResult);
    }

    /**
     * api 호출시 error 발생 하였을 경우
     * @param error Volley error instance
     */
    @Override
    public void onErrorResponse(VolleyError error){
        //stop dialog
        postDialog();
        super.onErrorResponse(error);
    }

    /**
     *  dialog start posting
     */
    protected void preDialog(Context context) {
        // A dialog of an earlier call is not this call's to dismiss.
        mDefaultDialog = null;
        mCustomDialog = null;
        //context가 fragment 형식일 경우
        if(context instanceof FragmentActivity) {
            // FragmentActivity gets a dialog fragment; any other Context gets a plain
            // ProgressDialog.
            dialogForFragmentActivity(context);
        } else {
            dialogForActivity(context);
        }
    }

    private void dialogForFragmentActivity(Context context) {
        //setting dialog type
        if(mDialogType == TaskDialogType.None) {
            return ;
        }

        // Spinner uses LoadingDialogFragment and Progress uses ProgressDialogFragment.
        switch (mDialogType) {
            case Spinner: mCustomDialog = LoadingDialogFragment.getInstance(mDialogMessage);
                break;
            case Progress:mCustomDialog = ProgressDialogFragment.getInstance(mDialogMessage);
                break;
            default:
        }

        //dialog show
        mCustomDialog.show(((FragmentActivity)context).getSupportFragmentManager(), "apiLoading");
    }

    private void dialogForActivity(Context context) {
        if(mDialogType == TaskDialogType.None) {
            return;
        }

        //show progress dialog
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mDefaultDialog = new ProgressDialog(context);
        } else {
            mDefaultDialog = new ProgressDialog(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        }
        mDefaultDialog.setMessage(mDialogMessage);
        // The user can close the dialog with back; the shown code does not cancel the request when
        // that happens.
        mDefaultDialog.setCancelable(true);
        switch (mDialogType) {
            case Progress:
                mDefaultDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                break;
            case Spinner:
                mDefaultDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                break;
            default:
                break;
        }

        mDefaultDialog.show();
    }

    /**
     * stop Dialog
     */
    protected void postDialog() {
        // Only one dialog is dismissed per response: the ProgressDialog when set, otherwise the
        // fragment dialog.
        if(mDefaultDialog != null) {
            mDefaultDialog.dismiss();
        } else if(mCustomDialog != null) {
            mCustomDialog.dismiss();
        }
    }
}
