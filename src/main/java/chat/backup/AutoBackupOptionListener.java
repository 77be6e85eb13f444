/*
 * Handles a choice in the auto backup dialog. It stores the chosen position, then either sets a
 * repeating alarm that fires the activity's backupIntent or switches auto backup off. When a
 * schedule is chosen while signed out, it asks for sign-in. It then refreshes the settings screen
 * and closes the dialog.
 */
package chat.backup;

import android.app.AlarmManager;
import android.content.DialogInterface;

import com.elvalio.itelmobiledialer.backup.ChatBackupSettingsActivity;

import h.c0.e.contacts.DialerPreferences;

public final class AutoBackupOptionListener implements DialogInterface.OnClickListener {
    public final ChatBackupSettingsActivity activity;

    public AutoBackupOptionListener(ChatBackupSettingsActivity chatBackupSettingsActivity) {
        this.activity = chatBackupSettingsActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ChatBackupSettingsActivity context = this.activity;
        // Stored for every position, even one matching no case; such a value sets no alarm but
        // still reaches the refresh and dismiss below.
        DialerPreferences.putInt3("AUTO_BACKUP_SELECTION_POSITION", i);
        // Positions 0-2 schedule a repeating backup, position 3 turns auto backup off
        switch (i) {
            // The first run is due now, then every 86400000 ms, which is 1
            // day.
            case 0:
                ((AlarmManager) context.getSystemService("alarm")).setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 86400000L, context.backupIntent);
                break;
            // 604800000 ms is 7 days. AlarmManager cancels any earlier alarm for the same
            // PendingIntent, so picking another interval replaces the old schedule instead of
            // adding a second one.
            case 1:
                ((AlarmManager) context.getSystemService("alarm")).setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 604800000L, context.backupIntent);
                break;
            case 2:
                ((AlarmManager) context.getSystemService("alarm")).setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 18144000000L, context.backupIntent);
                break;
            case 3:
                context.disableAutoBackup();
                break;
        }
        // Positions 0 to 2 set the alarm before sign-in. If sign-in then fails,
        // SettingsLoginFailureHandler stores 3 and disables auto backup again.
        if (i < 3 && !context.signedIn) {
            context.signIn();
        }
        context.refreshBackupUi();
        dialogInterface.dismiss();
    }
}
