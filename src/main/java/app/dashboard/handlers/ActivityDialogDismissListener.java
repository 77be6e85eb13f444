/*
 * Dismisses the dashboard's dialog on a tap. The dialog field is read when the click happens, so
 * it must already be set by then.
 */
package app.dashboard.handlers;

import android.view.View;

public final class ActivityDialogDismissListener implements View.OnClickListener {
    private final BaseDashboardActivity dashboard;

    public ActivityDialogDismissListener(BaseDashboardActivity dashboard) { this.dashboard = dashboard; }

    @Override
    public final void onClick(View v) {
        this.dashboard.dialog.dismiss();
    }
}
