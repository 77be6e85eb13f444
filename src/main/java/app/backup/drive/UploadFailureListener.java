package app.backup.drive;

import h.o.a.d.t.d_2;

public final class UploadFailureListener implements d_2 {

	public final BackupManager manager;

	public UploadFailureListener(BackupManager manager) {
		this.manager = manager;
	}

	@Override
	public void onFailure(Exception e) {
		manager.showBackupFailed();
	}
}
