package app.dialer.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.elvalio.itelmobiledialer.util.WebViewActivity;

/**
 * Shows the page's load progress in the web screen's progress bar and hides the bar once the page
 * is loaded.
 */
public final class WebChromeHandler extends WebChromeClient {
    public final WebViewActivity activity;

    public WebChromeHandler(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
        activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
    }
}
