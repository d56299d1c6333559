/*
 * Non-cancelable dialog that shows the location terms as HTML in a WebView, with the app's label
 * put in place of "{name}". On a first showing it offers agree and disagree buttons. Agreeing
 * stores the "terms" preference and dismisses; disagreeing sends the user to the home screen and
 * leaves the dialog up. A later showing (isFirst false) hides those two buttons and shows a close
 * button instead. isFirst comes from the arguments or saved state and is saved again, so the mode
 * survives recreation.
 */
package com.valdelio.buscomponent.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.valdelio.buscomponent.R;
import com.valdelio.buscomponent.util.PreferencesUtil;

public class LocationTermDialogFragment extends DialogFragment {

    /**
     * True unless the arguments or saved state say otherwise.
     */
    private boolean isFirst = true;

    /**
     * Activity remembered at attach time, used when getActivity returns null.
     */
    private FragmentActivity attachedActivity;

    public static final String PARAM_IS_FIRST = "isFirst";

    public static LocationTermDialogFragment getInstance(boolean isFirst) {
        LocationTermDialogFragment dialog = new LocationTermDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(PARAM_IS_FIRST, isFirst);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attachedActivity = (FragmentActivity) activity;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        attachedActivity = (FragmentActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the arguments, so a recreated dialog keeps its mode; both default
        // to true.
        if (savedInstanceState != null) {
            isFirst = savedInstanceState.getBoolean(PARAM_IS_FIRST, true);
        } else if (getArguments() != null) {
            isFirst = getArguments().getBoolean(PARAM_IS_FIRST, true);
        }

        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Theme_BusHoloWhite);
        setCancelable(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(PARAM_IS_FIRST, isFirst);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent; the dialog window hosts the view.
        return inflater.inflate(R.layout.layout_term, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Buttons are wired before the WebView content is loaded; both steps need the view
        // returned by onCreateView.
        initEvent();
        initContents();
    }

    /**
     * 약관 내용 셋팅
     */
    private void initContents() {
        String html = getAttachedActivity().getString(R.string.location_term);

        // Replaces every occurrence of the placeholder.
        html = html.replace("{name}", getAppName());
        WebView webView = getView().findViewById(R.id.content_webview);
        // The HTML is loaded from the string itself, with no base URL or history URL.
        webView.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "utf-8", null);
    }

    private void initEvent() {
        final Button agree = getView().findViewById(R.id.service_term_btn_agree);
        final Button notAgree = getView().findViewById(R.id.service_term_btn_notagree);
        final Button close = getView().findViewById(R.id.service_term_btn_close);
        final TextView topTextView = getView().findViewById(R.id.service_term_title);

        topTextView.setText("위치정보취급방침");

        agree.setOnClickListener(v -> {
            PreferencesUtil.setPreferenceBool(getAttachedActivity(), "terms", true);
            dismissAllowingStateLoss();
        });

        notAgree.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Only leaves for the home screen; the dialog is not dismissed, so it is still showing
            // when the user returns.
            startActivity(intent);
        });

        close.setOnClickListener(v -> {
            dismiss();
        });

        // On a first showing the close button keeps whatever visibility the layout gives it.
        if (!isFirst) {
            agree.setVisibility(View.GONE);
            notAgree.setVisibility(View.GONE);
            close.setVisibility(View.VISIBLE);
        }
    }

    protected FragmentActivity getAttachedActivity() {
        FragmentActivity activity = getActivity();
        return activity == null ? attachedActivity : activity;
    }

    private String getAppName() {
        String name;
        try {
            Context context = getAttachedActivity();
            // labelRes is 0 when the app label is a literal string rather than a resource;
            // getString(0) then throws and the fallback name is used.
            return context.getString(context.getApplicationInfo().labelRes);
        } catch (Exception e) {
            name = "버스앱";
        }
        return name;
    }
}
