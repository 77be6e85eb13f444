/*
 * Applies the chosen ringtone on OK. It reads the list of tapped indexes and, if the list is not
 * empty, sets its last entry's URI as the call ringtone, saves the settings and redraws.
 */
package app.account;

import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.account.NotificationSettingsActivity;

import java.util.ArrayList;

/**
 * OK of the bundled-ringtone list: the last ringtone played becomes the call ringtone. Nothing
 * changes when none was played.
 */
public final class RingtoneConfirmListener implements DialogInterface.OnClickListener {
    public final NotificationSettingsActivity activity;
    public final ArrayList<Integer> selectedIndexes;

    public RingtoneConfirmListener(NotificationSettingsActivity activity, ArrayList<Integer> selectedIndexes) {
        this.activity = activity;
        this.selectedIndexes = selectedIndexes;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!selectedIndexes.isEmpty()) {
            // The last element wins. For example, taps on rows 2, 5 and 1 give [2, 5, 1], and
            // ringtone 1 is applied.
            activity.settings.callRingTone = activity.ringtoneUri(selectedIndexes.get(selectedIndexes.size() - 1));
            activity.saveSettings();
            activity.refreshNotificationViews();
        }
        // The dialog is dismissed whether or not anything was applied.
        dialog.dismiss();
    }
}
