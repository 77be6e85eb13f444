package app.dashboard.handlers;

import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;

import app.call.ui.CallState2;

/**
 * Writes the current call's labels into the dashboard's call-duration text.
 */
public final class BalanceTextUpdateRunnable implements Runnable {
    public final KloudTalkDashboardActivity dashboard;

    @Override
    public final void run() {
        // CallState2.current must be non-null. ResetDashboardStatusRunnable sets it to null.
        this.dashboard.callDurationText.setText(CallState2.current.joinLabels());
    }

    public BalanceTextUpdateRunnable(KloudTalkDashboardActivity kloudTalkDashboardActivity) {
        this.dashboard = kloudTalkDashboardActivity;
    }
}
