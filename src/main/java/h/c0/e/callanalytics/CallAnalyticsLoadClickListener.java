/*
 * Forwards every click, whichever view sent it, to the fragment's onLoadCallHistory, keeping a
 * reference to the fragment for as long as the view holds this listener.
 */
package h.c0.e.callanalytics;

import android.view.View;

import com.elvalio.itelmobiledialer.call_analytics.CallAnalyticsChildFragment;

public final class CallAnalyticsLoadClickListener implements View.OnClickListener {

    public final CallAnalyticsChildFragment fragment;

    public CallAnalyticsLoadClickListener(CallAnalyticsChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.onLoadCallHistory();
    }
}
