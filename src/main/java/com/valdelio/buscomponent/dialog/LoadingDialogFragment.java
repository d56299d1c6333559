/*
 * Loading dialog that shows a message in the dialog_loading layout and is cancelable by default;
 * the progress setters, abstract in the base class, do nothing here.
 */
package com.valdelio.buscomponent.dialog;

import android.os.Bundle;
import android.widget.TextView;

import com.valdelio.buscomponent.R;

public class LoadingDialogFragment extends DialogController {
    public static LoadingDialogFragment getInstance(String message) {
        return getInstance(message, true);
    }

    /**
     * Packs the layout id, message and cancel flag under the keys DialogController reads in
     * onCreate.
     */
    public static LoadingDialogFragment getInstance(String message, boolean isCancelable) {
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        Bundle args = new Bundle();
        args.putInt("viewId", R.layout.dialog_loading);
        args.putString("message", message);
        args.putBoolean("isCancelable", isCancelable);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs from onViewCreated, after the layout is inflated.
     */
    public void initContentView() {
        ((TextView) getView().findViewById(R.id.text_loading_content)).setText(getArguments().getString("message"));
    }

    public void setProgress(int progress) {
    }

    public void setMaxProgress(int progress) {
    }
}
