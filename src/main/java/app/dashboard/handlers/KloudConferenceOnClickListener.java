/*
 * Tap handler that passes the conference dashboard to AppUtils.open from the chat media package.
 * That call, not this class, decides what opens.
 */
package app.dashboard.handlers;

import android.view.View;

import app.chat.media.AppUtils;

import com.elvalio.itelmobiledialer.dashboard.KloudConferenceDashboardActivity;

public final class KloudConferenceOnClickListener implements View.OnClickListener {
    private final KloudConferenceDashboardActivity activity;

    public KloudConferenceOnClickListener(KloudConferenceDashboardActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        AppUtils.open(this.activity);
    }
}
