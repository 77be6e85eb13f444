/*
 * Shows the restore failure toast when ReadBackupFileTask's task fails.
 */
package app.backup.drive;

import com.google.android.gms.tasks.OnFailureListener;

public final class RestoreFailureListener implements OnFailureListener {

	public final BackupManager manager;

	public RestoreFailureListener(BackupManager manager) {
		this.manager = manager;
	}

	@Override
	public void onFailure(Exception e) {
		manager.showRestoreFailed();
	}
}
