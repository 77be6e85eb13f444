/*
 * Runnable that leaves the database-preparation screen for the first-run backup screen, replacing
 * it rather than stacking on top of it.
 */
package app.signup.listeners;

import android.content.Intent;

import com.elvalio.itelmobiledialer.backup.BackupInFirstRunActivity;
import com.elvalio.itelmobiledialer.signup.PrepareDatabaseActivity;

public final class BackupRestoreLaunchTask implements Runnable {

    public final PrepareDatabaseActivity activity;

    public BackupRestoreLaunchTask(PrepareDatabaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(activity, BackupInFirstRunActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing BackupInFirstRunActivity in this task
        // and drops the screens above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The extra is false, telling the backup screen that no backup has been restored yet.
        intent.putExtra("KEY_IS_BACK_UP_RESTORED", false);
        activity.startActivity(intent);
        // Finishing after startActivity keeps the preparation screen off the back stack.
        activity.finish();
    }
}
