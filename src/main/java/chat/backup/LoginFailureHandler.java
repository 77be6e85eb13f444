/*
 * Reacts to a failed Google sign-in during first-run setup by showing a long toast and calling
 * goToPrepareDialer, so setup continues without searching for or restoring a backup.
 */
package chat.backup;

import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.elvalio.itelmobiledialer.backup.BackupInFirstRunActivity;

public final class LoginFailureHandler implements OnFailureListener {
    public final BackupInFirstRunActivity activity;

    public LoginFailureHandler(BackupInFirstRunActivity backupInFirstRunActivity) {
        this.activity = backupInFirstRunActivity;
    }

    @Override
    public final void onFailure(Exception exc) {
        BackupInFirstRunActivity backupInFirstRunActivity = this.activity;
        Toast.makeText(backupInFirstRunActivity, "Failed to login Google", Toast.LENGTH_LONG).show();
        backupInFirstRunActivity.goToPrepareDialer();
    }
}
