/*
 * Dialog button handler that opens the system screen for ignoring battery optimizations, launched
 * from the dashboard activity.
 */
package app.dashboard.handlers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import app.dialer.ui.AppUtils;

public final class BatteryOptimizationSettingsListener implements DialogInterface.OnClickListener {
    private final BaseDashboardActivity dashboard;

    public BatteryOptimizationSettingsListener(BaseDashboardActivity dashboard) { this.dashboard = dashboard; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity activity = this.dashboard;
        int i = AppUtils.NONE;
        // This settings action exists only from API 23 (M) onward, so on older devices the tap
        // does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // No data or flags are set; the action string alone selects the system screen.
            Intent intent = new Intent();
            intent.setAction("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
            activity.startActivity(intent);
        }
    }
}
