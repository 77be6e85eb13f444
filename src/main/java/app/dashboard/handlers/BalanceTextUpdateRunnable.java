/*
 * Copies the joined labels of the shared current call state into the dashboard's call duration
 * text. Because it reads static state, it depends on a call being tracked when it runs.
 */
package app.dashboard.handlers;

import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;

import app.call.ui.CallStateData;

public final class BalanceTextUpdateRunnable implements Runnable {
    public final KloudTalkDashboardActivity dashboard;

    @Override
    public final void run() {
        // CallStateData.current must be non-null. ResetDashboardStatusRunnable sets it to null.
        this.dashboard.callDurationText.setText(CallStateData.current.joinLabels());
    }

    public BalanceTextUpdateRunnable(KloudTalkDashboardActivity kloudTalkDashboardActivity) {
        this.dashboard = kloudTalkDashboardActivity;
    }
}
