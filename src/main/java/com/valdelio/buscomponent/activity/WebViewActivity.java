/*
 * Shows either a remote URL or an HTML string from the intent, with a close button that finishes
 * the activity. Only the URL path installs the inner client, which enables JavaScript and DOM
 * storage, keeps link navigation inside the view and shows a loading dialog from page start until
 * finish or error. The back key steps back through the page history before leaving.
 */
package com.valdelio.buscomponent.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.valdelio.buscomponent.R;
import com.valdelio.buscomponent.dialog.DialogController;
import com.valdelio.buscomponent.dialog.LoadingDialogFragment;
import com.valdelio.buscomponent.util.ToastUtil;

public class WebViewActivity extends FragmentActivity {

	private WebView webView = null;
	private DialogController dialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_webview);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        // Without the extra this is false, so the URL path is taken.
        boolean isLocal = intent.getBooleanExtra("isLocal", false);
        String html = intent.getStringExtra("html");
        Button close = findViewById(R.id.webview_btn_close);
        webView = findViewById(R.id.info_web);
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        close.setOnClickListener(v -> finish());

        if(!isLocal) {
            initWithUrl(url);
        } else {
            initWithData(html);
        }


    }

	private void initWithData(String data) {
	    // No client is set on this path, so local HTML shows no loading dialog and links use the
	    // default handling.
	    webView.loadDataWithBaseURL(null, data, "text/html; charset=utf-8", "utf-8", null);
    }

	private void initWithUrl(String url) {
        webView.setWebViewClient(new CommunityWeb());

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(url);
    }

	private class CommunityWeb extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The field keeps only the dialog from the most recent page start, so the dialog of a
			// load that has not finished is dismissed first.
			if (dialog != null) {
				dialog.dismissAllowingStateLoss();
			}
			dialog = LoadingDialogFragment.getInstance("로딩중");
			dialog.show(getSupportFragmentManager(), null);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
									String description, String failingUrl) {
			// The dialog is dismissed here as well, so a failed load does not leave it spinning.
			ToastUtil.show(WebViewActivity.this, "서버와의 접속이 원활하지 않습니다.");
			if (dialog != null) {
				dialog.dismissAllowingStateLoss();
			}
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			if (dialog != null) {
				dialog.dismissAllowingStateLoss();
			}
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous page while history exists; otherwise the default handling
		// closes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
