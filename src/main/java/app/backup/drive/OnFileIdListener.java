package app.backup.drive;

import com.elvalio.itelmobiledialer.appDatabase.Executor;

import h.o.a.d.t.c_2;
import h.o.a.d.t.g_2;

public final class OnFileIdListener implements c_2 {

	public final BackupManager manager;

	public OnFileIdListener(BackupManager manager) {
		this.manager = manager;
	}

	@Override
	public void a(g_2 task) {
		String fileId = (String) task.n();
		Executor.ex(new UploadBackupTask(manager, fileId));
	}
}
