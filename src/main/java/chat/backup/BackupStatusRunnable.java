/*
 * Applies one backup status event to the chat backup settings screen. It resets the backup-now
 * row, stores the latest backup date and size, and then either shows an error, switches auto
 * backup off, starts a waiting backup or refreshes the screen. The activity, event kind and
 * payload are captured at construction and read once in run. Because run changes views, it must
 * run on the main thread.
 */
package chat.backup;

import android.view.View;
import android.widget.TextView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.backup.ChatBackupSettingsActivity;
import com.elvalio.itelmobiledialer.eventlistener.DialerEvent;

import app.backup.drive.BackupManager;
import app.backup.drive.DriveFileInfo;
import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.UserSession;
import app.event.BaseEvent;
import app.event.CallSessionEvent;

public final class BackupStatusRunnable implements Runnable {
    public final ChatBackupSettingsActivity activity;
    public final DialerEvent dialerEvent;
    public final BaseEvent baseEvent;

    public BackupStatusRunnable(ChatBackupSettingsActivity chatBackupSettingsActivity, DialerEvent dialerEvent, BaseEvent baseEvent) {
        this.activity = chatBackupSettingsActivity;
        this.dialerEvent = dialerEvent;
        this.baseEvent = baseEvent;
    }

    @Override
    public final void run() {
        ChatBackupSettingsActivity chatBackupSettingsActivity = this.activity;
        // Any other event kind leaves the screen untouched.
        if (dialerEvent == DialerEvent.BackUpOperationStatus) {
            chatBackupSettingsActivity.statusLayout.setVisibility(View.GONE);
            chatBackupSettingsActivity.statusLayout.setVisibility(View.GONE);
            // Precondition: for this event kind the payload must be a CallSessionEvent, or the
            // cast throws ClassCastException.
            CallSessionEvent callSessionEvent = (CallSessionEvent) baseEvent;
            // When slot is not -1, the row returns to its idle state: spinner hidden, arrow shown,
            // label reset and the row clickable again.
            if (callSessionEvent.slot != -1) {
                chatBackupSettingsActivity.findViewById(R.id.progressbar_backup).setVisibility(View.GONE);
                chatBackupSettingsActivity.findViewById(R.id.backup_now_arrow).setVisibility(View.VISIBLE);
                ((TextView) chatBackupSettingsActivity.findViewById(R.id.tv_backup_now)).setText(R.string.backup_now);
                chatBackupSettingsActivity.findViewById(R.id.rl_backup_now).setEnabled(true);
            }
            DriveFileInfo driveFileInfo = callSessionEvent.callState;
            // The stored date and size are only overwritten when the event carries file info and
            // no backup is waiting to start.
            if (!(driveFileInfo == null || chatBackupSettingsActivity.pendingBackup)) {
                chatBackupSettingsActivity.lastBackupDate = driveFileInfo.modifiedTime.longValue();
                chatBackupSettingsActivity.lastBackupSize = driveFileInfo.size;
                UserSession.putLong("last_backup_date", chatBackupSettingsActivity.lastBackupDate);
                UserSession.putLong("last_backup_size", chatBackupSettingsActivity.lastBackupSize);
                chatBackupSettingsActivity.refreshBackupUi();
            }
            // The branches are checked in order and at most one runs. held false shows the
            // unreachable message. recording false revokes sign-in and auto backup. Otherwise a
            // waiting backup starts, or muted triggers a refresh.
            boolean z = callSessionEvent.held;
            if (!z) {
                chatBackupSettingsActivity.statusLayout.setVisibility(View.VISIBLE);
                chatBackupSettingsActivity.statusText.setText(chatBackupSettingsActivity.getString(R.string.google_drive_not_reachable));
            } else if (!callSessionEvent.recording) {
                chatBackupSettingsActivity.statusLayout.setVisibility(View.VISIBLE);
                chatBackupSettingsActivity.statusText.setText(chatBackupSettingsActivity.getString(R.string.no_drive_permission));
                chatBackupSettingsActivity.signedIn = false;
                // Position 3 is the off entry, the same index AutoBackupOptionListener uses to
                // disable backups, and its label is shown two lines below.
                DialerPreferences.putInt3("AUTO_BACKUP_SELECTION_POSITION", 3);
                chatBackupSettingsActivity.disableAutoBackup();
                chatBackupSettingsActivity.autoBackupOptionText.setText(chatBackupSettingsActivity.getResources().getStringArray(R.array.auto_backup_options)[3]);
            } else if (chatBackupSettingsActivity.pendingBackup && z) {
                ((TextView) chatBackupSettingsActivity.findViewById(R.id.tv_backup_now)).setText(R.string.backing_up);
                chatBackupSettingsActivity.findViewById(R.id.rl_backup_now).setEnabled(false);
                chatBackupSettingsActivity.findViewById(R.id.progressbar_backup).setVisibility(View.VISIBLE);
                chatBackupSettingsActivity.findViewById(R.id.backup_now_arrow).setVisibility(View.GONE);
                // pendingBackup is cleared right after starting so a later status event does not
                // launch a second backup.
                new BackupManager(chatBackupSettingsActivity.driveBackupClient).startBackup();
                chatBackupSettingsActivity.pendingBackup = false;
            } else if (callSessionEvent.muted) {
                chatBackupSettingsActivity.refreshBackupUi();
            }
        }
    }
}
