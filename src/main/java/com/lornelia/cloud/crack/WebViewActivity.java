/*
 * Opens the page named by the "url" extra, with a back button from the title bar.
 */
package com.lornelia.cloud.crack;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 网页界面：加载 "url" 附加数据中的地址。
 */
public class WebViewActivity extends BaseCloudComputerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		initTitle();
		WebView webView = (WebView) findViewById(R.id.webview_id_web);
		// With a WebViewClient set, links open inside this WebView instead of being handed to
		// another app.
		webView.setWebViewClient(new WebViewClient());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
