/*
 * Clears the running-call display on the KloudTalk dashboard: it hides the call indicator, empties
 * the duration text and drops the shared current call state.
 */
package app.dashboard.handlers;

import android.view.View;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;

import app.call.ui.CallStateData;

public final class ResetDashboardStatusRunnable implements Runnable {
    public final KloudTalkDashboardActivity dashboard;

    @Override
    public final void run() {
        dashboard.runningCallIndicator.setVisibility(View.GONE);
        dashboard.callDurationText.setText("");
        // Nulling this shared static field affects every reader of CallStateData.current, not just
        // this dashboard.
        CallStateData.current = null;
    }

    public ResetDashboardStatusRunnable(KloudTalkDashboardActivity kloudTalkDashboardActivity) {
        this.dashboard = kloudTalkDashboardActivity;
    }
}
