/*
 * Dialog button handler that turns off the battery optimization prompt by storing false under its
 * preference key. It ignores which button was pressed.
 */
package app.dashboard.handlers;

import android.content.DialogInterface;

import h.c0.e.contacts.DialerPreferences;

public final class BatteryDialogDismissListener implements DialogInterface.OnClickListener {
    /**
     * One shared instance serves every dialog, since the handler keeps no state.
     */
    public static final BatteryDialogDismissListener INSTANCE = new BatteryDialogDismissListener();

    public BatteryDialogDismissListener() { }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int i = BaseDashboardActivity.DEFAULT_TAB;
        DialerPreferences.putBoolean3("SHOW_BATTERY_OPTIMIZATION_DIALOG", false);
    }
}
