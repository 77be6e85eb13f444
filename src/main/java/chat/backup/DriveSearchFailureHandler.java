/*
 * Handles a failed search for an existing Drive backup during first-run setup. It hides the
 * progress view, shows a long toast with the search-failed message and calls goToPrepareDialer, so
 * setup goes on without a restore.
 */
package chat.backup;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.backup.BackupInFirstRunActivity;

public final class DriveSearchFailureHandler implements OnFailureListener {
    public final BackupInFirstRunActivity activity;
    public final View progressView;

    public DriveSearchFailureHandler(BackupInFirstRunActivity backupInFirstRunActivity, View view) {
        this.activity = backupInFirstRunActivity;
        this.progressView = view;
    }

    @Override
    public final void onFailure(Exception exc) {
        BackupInFirstRunActivity backupInFirstRunActivity = this.activity;
        // This is the spinner LoginSuccessHandler made visible before starting the search.
        this.progressView.setVisibility(View.GONE);
        Toast.makeText(backupInFirstRunActivity, backupInFirstRunActivity.getString(R.string.google_drive_backup_search_failed), Toast.LENGTH_LONG).show();
        backupInFirstRunActivity.goToPrepareDialer();
    }
}
