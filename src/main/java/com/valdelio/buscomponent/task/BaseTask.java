/*
 * AsyncTask base that shows a loading dialog while doWork runs and reports the outcome to an
 * OnTaskListener. A FragmentActivity context gets a DialogFragment (spinner or progress), and any
 * other context gets a platform ProgressDialog. doWork runs in the background and returns an
 * AsyncTaskResult, and any exception it throws is wrapped as an error result. On the UI thread,
 * onPostExecute or onCancelled closes the dialog before calling the listener. Integer progress
 * values drive the bar, and setMax adjusts its range from any thread.
 */
package com.valdelio.buscomponent.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.valdelio.buscomponent.dialog.DialogController;
import com.valdelio.buscomponent.dialog.LoadingDialogFragment;
import com.valdelio.buscomponent.dialog.ProgressDialogFragment;

public abstract class BaseTask<T> extends AsyncTask<Object, Object, AsyncTaskResult<T>> {
    protected Context mContext;
    private int mMessageResId;
    private String mMessageStr;
    protected OnTaskListener mTaskListener;

    protected ProgressDialog mDefaultDialog = null;
    protected DialogController mCustomDialog = null;

    /**
     * None skips every dialog, in both the fragment and the plain-context branch.
     */
    private TaskDialogType mDialogType = TaskDialogType.None;

    public enum TaskDialogType {
        None,
        Spinner,
        Progress,
    }

    public interface OnTaskListener<T> {
        void onTaskStart();

        void onTaskResult(T result);

        void onTaskError(Exception e);

        void onTaskCancel();

        void onTaskProgress(Object... obj);
    }

    public BaseTask(Context context, TaskDialogType dialogType, int messageResId, OnTaskListener<T> listener) {
        super();

        this.mContext = context;
        this.mDialogType = dialogType;
        this.mMessageResId = messageResId;
        this.mTaskListener = listener;
    }

    public BaseTask(Context context, TaskDialogType dialogType, String messageStr, OnTaskListener<T> listener) {
        super();

        this.mContext = context;
        this.mDialogType = dialogType;
        this.mMessageStr = messageStr;
        this.mTaskListener = listener;
    }

    //UI thread
    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (mContext instanceof FragmentActivity) {
            if (mDialogType != TaskDialogType.None) {
                switch (mDialogType) {
                    case Spinner:
                        // A resource id greater than zero takes priority over the string, and with
                        // neither set the dialog shows an empty message.
                        if (mMessageResId > 0) {
                            mCustomDialog = LoadingDialogFragment.getInstance(mContext.getString(mMessageResId));
                        } else if (mMessageStr != null) {
                            mCustomDialog = LoadingDialogFragment.getInstance(mMessageStr);
                        } else {
                            mCustomDialog = LoadingDialogFragment.getInstance("");
                        }
                        break;
                    case Progress:
                        if (mMessageResId > 0) {
                            mCustomDialog = ProgressDialogFragment.getInstance(mContext.getString(mMessageResId));
                        } else if (mMessageStr != null) {
                            mCustomDialog = ProgressDialogFragment.getInstance(mMessageStr);
                        } else {
                            mCustomDialog = ProgressDialogFragment.getInstance("");
                        }
                        break;
                }

                mCustomDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "taskLoading");
            }
        } else {
            if (mDialogType != TaskDialogType.None) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    mDefaultDialog = new ProgressDialog(mContext);
                } else {
                    mDefaultDialog = new ProgressDialog(mContext, ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
                }

                if (mMessageResId > 0) {
                    mDefaultDialog.setMessage(mContext.getString(mMessageResId));
                }

                // In this branch a string overrides the resource message, but each constructor
                // sets only one of the two.
                if (mMessageStr != null) {
                    mDefaultDialog.setMessage(mMessageStr);
                }

                mDefaultDialog.setCancelable(false);

                switch (mDialogType) {
                    case Spinner:
                        mDefaultDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        break;
                    case Progress:
                        mDefaultDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        break;
                }

                mDefaultDialog.show();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);

        if (mDialogType == TaskDialogType.Progress) {
            // Only an Integer in the first slot moves the bar, while the listener below receives
            // every value unchanged.
            if (values.length > 0 && values[0] instanceof Integer) {
                if (mCustomDialog != null) {
                    int progress = (int) values[0];
                    mCustomDialog.setProgress(progress);
                } else if (mDefaultDialog != null) {
                    int progress = (int) values[0];
                    mDefaultDialog.setProgress(progress);
                }
            }
        }

        if (mTaskListener != null) mTaskListener.onTaskProgress(values);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        closeDialog();

        if (mTaskListener != null) mTaskListener.onTaskCancel();
    }

    @Override
    protected void onPostExecute(AsyncTaskResult<T> result) {
        super.onPostExecute(result);

        closeDialog();

        if (mTaskListener != null) {
            // Error and result are checked separately, so a result holding neither calls no
            // listener method.
            if (result.getError() != null) mTaskListener.onTaskError(result.getError());
            if (result.getResult() != null) mTaskListener.onTaskResult(result.getResult());
        }
    }

    //background thread
    @Override
    protected AsyncTaskResult<T> doInBackground(Object... objParam) {
        // onTaskStart runs on the background thread, not the UI thread, so listeners must not
        // touch views there.
        if (mTaskListener != null) mTaskListener.onTaskStart();
        try {
            return doWork(objParam);
        } catch (Exception e) {
            return new AsyncTaskResult<>(e);
        }
    }

    private void closeDialog() {
        if (mCustomDialog != null) {
            // Allows dismissal after the activity has saved its state, where a plain dismiss would
            // throw.
            mCustomDialog.dismissAllowingStateLoss();
        } else {
            if (mDefaultDialog != null) mDefaultDialog.dismiss();
        }
    }

    protected void setMax(int max) {
        ((Activity) mContext).runOnUiThread(() -> {
            if (mCustomDialog != null) {
                mCustomDialog.setMaxProgress(max);
            } else {
                if (mDefaultDialog != null) mDefaultDialog.setMax(max);
            }
        });
    }

    protected abstract AsyncTaskResult<T> doWork(Object... objParam) throws Exception;
}
