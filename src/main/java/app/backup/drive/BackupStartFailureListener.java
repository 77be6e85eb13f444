/*
 * Reacts to a failed find-or-create task by calling BackupManager.showBackupFailed.
 */
package app.backup.drive;

import com.google.android.gms.tasks.OnFailureListener;

public final class BackupStartFailureListener implements OnFailureListener {

	public final BackupManager manager;

	public BackupStartFailureListener(BackupManager manager) {
		this.manager = manager;
	}

	@Override
	public void onFailure(Exception e) {
		manager.showBackupFailed();
	}
}
