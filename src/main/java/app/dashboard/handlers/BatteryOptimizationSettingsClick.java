/*
 * Click handler that opens the system list of battery optimization settings from the KloudTalk
 * dashboard.
 */
package app.dashboard.handlers;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;

import java.util.Objects;

public final class BatteryOptimizationSettingsClick implements View.OnClickListener {
    public final KloudTalkDashboardActivity dashboard;

    @Override
    public final void onClick(View view) {
        Activity dashboard = this.dashboard;
        Objects.requireNonNull(dashboard);
        // The settings screen exists only from API 23 (Android M); on older devices the click does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent();
            // This is the platform's ignore-battery-optimization settings action. The Intent names
            // no class, so the system resolves which screen handles it.
            intent.setAction("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
            dashboard.startActivity(intent);
        }
    }

    public BatteryOptimizationSettingsClick(KloudTalkDashboardActivity kloudTalkDashboardActivity) {
        this.dashboard = kloudTalkDashboardActivity;
    }
}
