/*
 * Opens the broadcast notification screen when a view on the conference dashboard is tapped. The
 * activity serves as both the Intent context and the launcher.
 */
package app.dashboard.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvalio.itelmobiledialer.broadCastNotification.BroadCastNotificationActivity;
import com.elvalio.itelmobiledialer.dashboard.KloudConferenceDashboardActivity;

public final class KloudConferenceBroadcastClickListener implements View.OnClickListener {
    private final KloudConferenceDashboardActivity activity;

    public KloudConferenceBroadcastClickListener(KloudConferenceDashboardActivity activity) { this.activity = activity; }

    @Override
    public final void onClick(View v) {
        // Widened to Activity so that one reference builds the explicit Intent and starts it; no
        // extras are attached.
        Activity act = this.activity;
        act.startActivity(new Intent(act, BroadCastNotificationActivity.class));
    }
}
