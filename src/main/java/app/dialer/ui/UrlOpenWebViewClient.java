/*
 * Keeps link navigation inside the WebView: every URL is loaded into the same view, and returning
 * true marks the load as handled.
 */
package app.dialer.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvalio.itelmobiledialer.util.WebViewActivity;

public class UrlOpenWebViewClient extends WebViewClient {
    public UrlOpenWebViewClient(WebViewActivity webViewActivity) {
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        webView.loadUrl(str);
        return true;
    }
}
