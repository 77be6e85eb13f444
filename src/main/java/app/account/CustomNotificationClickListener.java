package app.account;

import android.view.View;

import com.elvalio.itelmobiledialer.account.NotificationSettingsActivity;

/**
 * The custom-notification switch: on keeps this target's own tones and vibration, off goes back to
 * the app-wide ones. The choice is saved and the rows redrawn.
 */
public final class CustomNotificationClickListener implements View.OnClickListener {
    public final NotificationSettingsActivity activity;

    public CustomNotificationClickListener(NotificationSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean enabled = activity.customNotificationCheckBox.isChecked();
        activity.customNotificationEnabled = enabled;
        activity.settings.isCustomNotificationEnable = enabled;
        if (!enabled) {
            activity.resetCustomNotification();
        }
        activity.saveSettings();
        activity.refreshNotificationViews();
    }
}
