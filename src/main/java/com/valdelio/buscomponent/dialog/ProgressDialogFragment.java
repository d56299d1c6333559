/*
 * Non-cancelable dialog that shows a message, a circular progress view and a percentage label in
 * the dialog_progress layout. initContentView, run from onViewCreated, captures the views that
 * setProgress and setMaxProgress then drive.
 */
package com.valdelio.buscomponent.dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.valdelio.buscomponent.R;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

public class ProgressDialogFragment extends DialogController {
    private CircularProgressView mProgressView;
    private TextView mProgressTextView = null;

    public static ProgressDialogFragment getInstance(String message) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putInt("viewId", R.layout.dialog_progress);
        args.putString("message", message);
        args.putBoolean("isCancelable", false);
        fragment.setArguments(args);
        return fragment;
    }

    public void initContentView() {
        TextView textView = getView().findViewById(R.id.text_loading_content);
        mProgressView = getView().findViewById(R.id.progress_view);
        mProgressTextView = getView().findViewById(R.id.text_progress);
        textView.setText(getArguments().getString("message"));
    }

    public void setProgress(int progress) {
        // Truncated percent of the current max. For example, progress=37 with max 200 gives 18. The views
        // are assigned in initContentView, which must have run first.
        int percent = (int)((progress / (float)mProgressView.getMaxProgress()) * 100);

        // The label shows the truncated percentage, while the progress view receives the raw
        // value.
        mProgressTextView.setText(percent+"%");
        mProgressView.setProgress(progress);
    }

    /**
     * Changing the max changes the percentage that later calls to setProgress compute; the label
     * is not refreshed here.
     */
    public void setMaxProgress(int progress) {
        mProgressView.setMaxProgress(progress);
    }
}
