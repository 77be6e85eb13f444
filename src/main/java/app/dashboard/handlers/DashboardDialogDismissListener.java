/*
 * Shared dialog button listener that simply dismisses the dialog, for any button index it is
 * given.
 */
package app.dashboard.handlers;

import android.content.DialogInterface;

public final class DashboardDialogDismissListener implements DialogInterface.OnClickListener {
    public static final DashboardDialogDismissListener INSTANCE = new DashboardDialogDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
