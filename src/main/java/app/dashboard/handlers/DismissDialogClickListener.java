/*
 * Tap handler that dismisses the dashboard's dialog field, read at click time. It behaves the same
 * as ActivityDialogDismissListener.
 */
package app.dashboard.handlers;

import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    private final BaseDashboardActivity dashboard;

    public DismissDialogClickListener(BaseDashboardActivity dashboard) { this.dashboard = dashboard; }

    @Override
    public final void onClick(View v) {
        this.dashboard.dialog.dismiss();
    }
}
