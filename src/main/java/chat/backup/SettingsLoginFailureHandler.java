/*
 * Handles a failed Google sign-in on the backup settings screen. It shows a toast, drops any
 * waiting backup, stores position 3 and switches auto backup off, then refreshes the screen.
 */
package chat.backup;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.elvalio.itelmobiledialer.backup.ChatBackupSettingsActivity;

import h.c0.e.contacts.DialerPreferences;

public final class SettingsLoginFailureHandler implements OnFailureListener {
    public final ChatBackupSettingsActivity activity;

    public SettingsLoginFailureHandler(ChatBackupSettingsActivity chatBackupSettingsActivity) {
        this.activity = chatBackupSettingsActivity;
    }

    @Override
    public final void onFailure(Exception exc) {
        Toast.makeText(this.activity, "Failed to login Google", Toast.LENGTH_LONG).show();
        // the backup that waited for this sign-in is not run by a later one
        this.activity.pendingBackup = false;
        // Index 3 is the off entry in auto_backup_options; storing it keeps the saved choice in
        // line with the disabled schedule.
        DialerPreferences.putInt3("AUTO_BACKUP_SELECTION_POSITION", 3);
        this.activity.disableAutoBackup();
        this.activity.refreshBackupUi();
    }
}
