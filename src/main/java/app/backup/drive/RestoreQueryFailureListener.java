/*
 * Shows the restore failure toast when the FetchBackupInfoTask task itself fails, not when a file
 * is merely missing.
 */
package app.backup.drive;

import com.google.android.gms.tasks.OnFailureListener;

public final class RestoreQueryFailureListener implements OnFailureListener {

	public final BackupManager manager;

	public RestoreQueryFailureListener(BackupManager manager) {
		this.manager = manager;
	}

	@Override
	public void onFailure(Exception e) {
		manager.showRestoreFailed();
	}
}
