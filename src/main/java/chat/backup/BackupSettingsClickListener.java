/*
 * Click handler that starts Google sign-in from the backup settings screen, only when the
 * activity's signedIn flag is false; when already signed in, the click does nothing.
 */
package chat.backup;

import android.view.View;

import com.elvalio.itelmobiledialer.backup.ChatBackupSettingsActivity;

public final class BackupSettingsClickListener implements View.OnClickListener {
    public final ChatBackupSettingsActivity activity;

    public BackupSettingsClickListener(ChatBackupSettingsActivity chatBackupSettingsActivity) {
        this.activity = chatBackupSettingsActivity;
    }

    @Override
    public final void onClick(View view) {
        ChatBackupSettingsActivity chatBackupSettingsActivity = this.activity;
        if (!chatBackupSettingsActivity.signedIn) {
            chatBackupSettingsActivity.signIn();
        }
    }
}
