/*
 * Shows a web page in a WebView with JavaScript on, a toolbar title and optional zoom. launch
 * packs the URL, title, zoom flag and optional form parameters into the Intent, and onCreate
 * unpacks them. When parameters were given, the page loads as a POST of their encoded bytes;
 * otherwise it loads as a GET. The toolbar's Up arrow closes the screen.
 */
package com.elvalio.itelmobiledialer.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.karumi.dexter.R;

import app.dialer.ui.ConsumeLongClickListener;
import app.dialer.ui.TagLogger;
import app.dialer.ui.ToolbarHelper;
import app.dialer.ui.UrlOpenWebViewClient;
import app.dialer.ui.WebChromeHandler;

import org.apache.http.util.EncodingUtils;

import java.util.HashMap;

public class WebViewActivity extends AppCompatActivity {

	/**
	 * The field is static, so a URL from one launch stays in place for later launches that pass no
	 * url extra.
	 */
	public static String url = "https://webview-home.example/";
	public static final TagLogger LOG = new TagLogger("WebViewActivity");

	/**
	 * Post data, if not <code>null</code>, will be used to submit the web view as a HTTP POST. If <code>null</code>,
	 * then it will be submitted as an HTTP GET.
	 */
	public byte[] postData = null;
	public ProgressBar progressBar;
	public boolean zoomEnabled;
	public String title;

	/**
	 * Keys and values are joined without URL-encoding, except that spaces become %20. For example,
	 * a="x y" and b="1" become "a=x%20y&b=1", in the HashMap's iteration order. A null map means a
	 * GET, while an empty map yields an empty string and so posts zero bytes.
	 */
	public static void launch(Context context, String url, HashMap<String, String> urlParams, String title, boolean zoomEnable) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("zoomEnable", zoomEnable);

		byte[] postData;
		if (urlParams == null) {
			postData = null;
		} else {
			StringBuilder sb = new StringBuilder();
			for (String key : urlParams.keySet()) {
				sb.append(key);
				sb.append("=");
				sb.append(urlParams.get(key));
				sb.append("&");
			}
			// Drop the trailing separator
			if (sb.length() > 0) {
				sb.deleteCharAt(sb.length() - 1);
			}
			String params = sb.toString();
			params = params.replaceAll(" ", "%20");
			postData = EncodingUtils.getBytes(params, "UTF8");
		}

		if (postData != null) {
			intent.putExtra("postData", postData);
		}
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getIntent().hasExtra("url")) {
			url = getIntent().getStringExtra("url");
		}

		if (getIntent().hasExtra("title")) {
			title = getIntent().getStringExtra("title");
		} else {
			// Without a title extra, the app name is shown in the toolbar instead.
			title = getString(R.string.app_name);
		}

		if (getIntent().hasExtra("zoomEnable")) {
			// The default of true is never used because hasExtra is checked first; without the
			// extra, zoomEnabled keeps its field default of false.
			zoomEnabled = getIntent().getBooleanExtra("zoomEnable", true);
		}

		if (getIntent().hasExtra("postData")) {
			postData = getIntent().getByteArrayExtra("postData");
		}

		LOG.logInfo("url = " + url);
		LOG.logInfo("post data size " + (postData != null ? postData.length : "post data is null"));

		setContentView(com.kloudtalk.app.R.layout.activity_web_view);

		progressBar = findViewById(com.kloudtalk.app.R.id.progressBar);
		progressBar.setProgress(0);

		ToolbarHelper.setupToolbar(this, title, true);
		WebView wv = findViewById(com.kloudtalk.app.R.id.webView);
		WebSettings webSettings = wv.getSettings();
		webSettings.setBuiltInZoomControls(zoomEnabled);
		webSettings.setJavaScriptEnabled(true);
		wv.setWebViewClient(new UrlOpenWebViewClient(this));
		wv.setWebChromeClient(new WebChromeHandler(this));

		// postUrl sends the bytes as the body of a POST, while loadUrl issues a plain GET.
		if (postData == null) {
			wv.loadUrl(url);
		} else {
			wv.postUrl(url, postData);
		}

		// Long clicks go to a shared listener and are then switched off, along with haptic
		// feedback.
		wv.setOnLongClickListener(ConsumeLongClickListener.instance);
		wv.setLongClickable(false);
		wv.setHapticFeedbackEnabled(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// android.R.id.home is the toolbar's Up arrow; here it closes the page instead of going to
		// a parent activity.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
