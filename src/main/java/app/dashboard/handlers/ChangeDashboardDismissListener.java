/*
 * Shared dialog button listener that only dismisses the dialog, whichever button index it
 * receives.
 */
package app.dashboard.handlers;

import android.content.DialogInterface;

public final class ChangeDashboardDismissListener implements DialogInterface.OnClickListener {
    public static final ChangeDashboardDismissListener INSTANCE = new ChangeDashboardDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
