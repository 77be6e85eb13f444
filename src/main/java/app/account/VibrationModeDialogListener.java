/*
 * Applies the vibration mode chosen in a dialog. For items 0 to 3, the index itself becomes
 * messageVibrationMode on the activity's notification parameters. Those parameters are then saved
 * under paramKey through NotificationHelper, and after that the summary is refreshed. Any other
 * value, such as a button id, changes nothing, and the dialog is dismissed in every case.
 */
package app.account;

import android.content.DialogInterface;

import app.notification.NotificationHelper;
import com.elvalio.itelmobiledialer.account.NotificationSettingsActivity;

public final class VibrationModeDialogListener implements DialogInterface.OnClickListener {
    public final NotificationSettingsActivity activity;

    public VibrationModeDialogListener(NotificationSettingsActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int it) {
        // The stored mode equals the list position. For example, tapping the third item (index 2)
        // saves mode 2, so the dialog's item order defines the mode values.
        if (it == 0) {
            activity.notificationParam.messageVibrationMode = 0;
            NotificationHelper.instance.save(
                    activity.notificationParam,
                    activity.paramKey
            );
            // The summary is refreshed only after the save, so it reflects the mode that was just
            // stored.
            activity.updateSummary();
        }

        if (it == 1) {
            activity.notificationParam.messageVibrationMode = 1;
            NotificationHelper.instance.save(
                    activity.notificationParam,
                    activity.paramKey
            );
            activity.updateSummary();
        }

        if (it == 2) {
            activity.notificationParam.messageVibrationMode = 2;
            NotificationHelper.instance.save(
                    activity.notificationParam,
                    activity.paramKey
            );
            activity.updateSummary();
        }

        if (it == 3) {
            activity.notificationParam.messageVibrationMode = 3;
            NotificationHelper.instance.save(
                    activity.notificationParam,
                    activity.paramKey
            );
            activity.updateSummary();
        }

        dialog.dismiss();
    }
}
