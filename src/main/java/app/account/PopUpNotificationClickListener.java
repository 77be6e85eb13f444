/*
 * Applies a choice from the pop-up notification dialog, then saves the settings and redraws the
 * views.
 */
package app.account;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.account.NotificationSettingsActivity;

public final class PopUpNotificationClickListener implements DialogInterface.OnClickListener {
    public final NotificationSettingsActivity activity;

    public PopUpNotificationClickListener(NotificationSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Item 0 turns pop-ups on, and any other index turns them off.
        this.activity.settings.popUpNotification = i == 0;
        this.activity.saveSettings();
        this.activity.refreshNotificationViews();
        dialogInterface.dismiss();
    }
}
