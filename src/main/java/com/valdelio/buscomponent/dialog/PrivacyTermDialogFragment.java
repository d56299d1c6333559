/*
 * Non-cancelable dialog that shows the privacy terms as HTML in a WebView, with the app label put
 * in place of "{name}". On a first showing, agreeing stores the "privacy_terms" preference, posts
 * a PrivacyAgreeEvent on the default EventBus and dismisses; disagreeing opens the home screen and
 * leaves the dialog up. When isFirst is false, only a close button is offered. The flag is read
 * from saved state before the arguments and written back in onSaveInstanceState, so it survives
 * recreation.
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
import com.valdelio.buscomponent.event.PrivacyAgreeEvent;
import com.valdelio.buscomponent.util.PreferencesUtil;

import org.greenrobot.eventbus.EventBus;

public class PrivacyTermDialogFragment extends DialogFragment {

    private boolean isFirst = true;
    /**
     * Set in whichever onAttach overload runs; the agree handler and getAttachedActivity read it.
     */
    private FragmentActivity attachedActivity;

    public static final String PARAM_IS_FIRST = "isFirst";

    public static PrivacyTermDialogFragment getInstance(boolean isFirst) {
        PrivacyTermDialogFragment dialog = new PrivacyTermDialogFragment();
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
        // Saved state takes priority; both sources default to true when the key is absent.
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
        return inflater.inflate(R.layout.layout_term, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEvent();
        initContents();
    }

    /**
     * 약관 내용 셋팅
     */
    private void initContents() {
        // Resolved through the fragment itself, which needs it to be attached, unlike the app
        // name, which goes through getAttachedActivity.
        String html = getString(R.string.privacy_term);
        // 앱 이름 셋팅
        html = html.replace("{name}", getAppName());
        WebView webView = getView().findViewById(R.id.content_webview);
        webView.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "utf-8", null);
    }

    private void initEvent() {
        final Button agree = getView().findViewById(R.id.service_term_btn_agree);
        final Button notAgree = getView().findViewById(R.id.service_term_btn_notagree);
        final Button close = getView().findViewById(R.id.service_term_btn_close);
        final TextView topTextView = getView().findViewById(R.id.service_term_title);

        topTextView.setText("개인정보취급방침");

        agree.setOnClickListener(v -> {
            // The preference is written before the event is posted, so subscribers that read it
            // already see true.
            PreferencesUtil.setPreferenceBool(attachedActivity, "privacy_terms", true);
            EventBus.getDefault().post(new PrivacyAgreeEvent());
            // dismissAllowingStateLoss avoids the exception dismiss would throw if the state was
            // already saved.
            dismissAllowingStateLoss();
        });

        notAgree.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The dialog stays open behind the home screen.
            startActivity(intent);
        });

        close.setOnClickListener(v -> {
            dismiss();
        });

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

    /**
     * Looks up the string through the attached activity's resources, so it still works when
     * getActivity is null but an activity was recorded in onAttach.
     */
    protected String getRString(int resId) {
        return getAttachedActivity().getResources().getString(resId);
    }

    private String getAppName() {
        String name;
        try {
            Context context = getAttachedActivity();
            // labelRes is 0 when the label is a literal rather than a resource; the lookup then
            // throws and the fallback name is returned.
            return getRString(context.getApplicationInfo().labelRes);
        } catch (Exception e) {
            name = "버스앱";
        }
        return name;
    }
}
