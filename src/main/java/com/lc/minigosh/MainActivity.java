/*
 * Shows one WebView with JavaScript on and link clicks kept inside it, and exposes that view
 * through the static myWebView so other classes can load pages into it.
 */
package com.lc.minigosh;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The "HomePage_View" tab: the bottom bar loads its pages into myWebView.
 */
public class MainActivity extends Activity {
	public static WebView myWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		myWebView = (WebView) findViewById(R.id.webview_id);
		// 开启JS
		myWebView.getSettings().setJavaScriptEnabled(true);
		// 链接在本页打开
		myWebView.setWebViewClient(new WebViewClient());
	}
}
