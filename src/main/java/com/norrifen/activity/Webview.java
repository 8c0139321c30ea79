/*
 * Shows the page at the url extra, with the title extra in a header. Back, from either the header
 * button or the hardware key, always goes through back, which reports RESULT_OK, finishes and
 * plays the slide-out animation.
 */
package com.norrifen.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.norrifen.R;

import app.core.base.BaseActivity;

/**
 * 网页：显示 url 对应的页面或图片及其标题
 */
public class Webview extends BaseActivity {

	public WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		((TextView) findViewById(R.id.webview_title)).setText(getIntent().getStringExtra("title"));
		findViewById(R.id.webview_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		webView = findViewById(R.id.webview);
		// A wide viewport together with overview mode scales the page to fit the screen width.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		// A plain client keeps links opening inside this WebView instead of an outside browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
		isInited = true;
	}

	public void back() {
		setResult(RESULT_OK);
		finish();
		// Called right after finish so the exit animation takes effect.
		overridePendingTransition(R.anim.zoominleft, R.anim.zoomoutright);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			// Back always closes the screen; it never steps back through the WebView's history.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
