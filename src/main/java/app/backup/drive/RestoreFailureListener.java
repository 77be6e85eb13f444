package app.backup.drive;

import h.o.a.d.t.d_2;

public final class RestoreFailureListener implements d_2 {

	public final BackupManager manager;

	public RestoreFailureListener(BackupManager manager) {
		this.manager = manager;
	}

	@Override
	public void onFailure(Exception e) {
		manager.showRestoreFailed();
	}
}
