/*
 * Shows a warning dialog asking the user to exempt the app from battery optimization, unless the
 * app is already exempt or the user chose not to be asked. OK leads to
 * BatteryOptimizationSettingsListener, and the neutral button is handled by
 * BatteryDialogDismissListener.
 */
package app.dashboard.handlers;

import com.kloudtalk.app.R;

import h.c0.e.contacts.DialerPreferences;
import app.dialer.ui.AppUtils;

import java.util.Objects;

public final class BatteryOptimizationDialogRunnable implements Runnable {
    public final BaseDashboardActivity host;

    @Override
    public final void run() {
        Objects.requireNonNull(host);
        try {
            // The dialog appears only when both hold: the app is not exempt and the stored flag,
            // true by default, is still true. An exempt app skips the dialog, and so does a flag
            // set to false.
            if (!(AppUtils.isIgnoringBatteryOptimizations2(host) || !DialerPreferences.getBoolean("SHOW_BATTERY_OPTIMIZATION_DIALOG", true))) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(host);
                builder.setIcon(R.drawable.ic_round_warning_24);
                builder.setTitle(R.string.battery_optimization_dialog_title);
                builder.setMessage(R.string.battery_optimization_dialog_message);
                builder.setPositiveButton(R.string.ok, new BatteryOptimizationSettingsListener(host));
                builder.setNegativeButton(R.string.cancel, null);
                builder.setNeutralButton(R.string.dont_ask, BatteryDialogDismissListener.INSTANCE);
                builder.create().show();
            }
        } catch (Exception e) {
            // Any failure while checking or building the dialog is printed and swallowed, so the
            // caller never sees an exception.
            e.printStackTrace();
        }
    }

    public BatteryOptimizationDialogRunnable(BaseDashboardActivity baseDashboardActivity) {
        this.host = baseDashboardActivity;
    }
}
