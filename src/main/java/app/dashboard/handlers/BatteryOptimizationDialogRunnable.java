package app.dashboard.handlers;

import com.kloudtalk.app.R;

import h.c0.e.contacts.DialerPreferences;
import app.dialer.ui.AppUtils;

import java.util.Objects;

/**
 * Offers to open battery-optimization settings, unless the app is already exempt or the user chose
 * not to be asked again.
 */
public final class BatteryOptimizationDialogRunnable implements Runnable {
    public final BaseDashboardActivity host;

    @Override
    public final void run() {
        BaseDashboardActivity host = this.host;
        Objects.requireNonNull(host);
        try {
            // The preference defaults to true, so the dialog appears until the preference is
            // stored as false.
            if (!(AppUtils.isIgnoringBatteryOptimizations2(host) || !DialerPreferences.getBoolean("SHOW_BATTERY_OPTIMIZATION_DIALOG", true))) {
                d.b.k.h_2.a builder = new d.b.k.h_2.a(host);
                builder.a.c = R.drawable.ic_round_warning_24;
                builder.l(R.string.battery_optimization_dialog_title);
                builder.d(R.string.battery_optimization_dialog_message);
                builder.j(R.string.ok, new BatteryOptimizationSettingsListener(host));
                builder.f(R.string.cancel, null);
                builder.h(R.string.dont_ask, BatteryDialogDismissListener.INSTANCE);
                builder.a().show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BatteryOptimizationDialogRunnable(BaseDashboardActivity baseDashboardActivity) {
        this.host = baseDashboardActivity;
    }
}
