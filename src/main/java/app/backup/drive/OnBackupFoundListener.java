package app.backup.drive;

import h.o.a.d.g.m.o.a;
import h.o.a.d.t.c_2;
import h.o.a.d.t.d0;
import h.o.a.d.t.g_2;
import h.o.a.d.t.i_2;

import java.util.concurrent.Executor;

public final class OnBackupFoundListener implements c_2 {

	public final BackupManager manager;
	public final String fileId;

	public OnBackupFoundListener(BackupManager manager, String fileId) {
		this.manager = manager;
		this.fileId = fileId;
	}

	@Override
	public void a(g_2 task) {
		DriveFileInfo driveFileInfo = (DriveFileInfo) task.n();
		if (driveFileInfo != null) {
			if (driveFileInfo.exists && driveFileInfo.id != null) {
				// Read backup file content from Google Drive
				final DriveBackupClient client = manager.client;
				g_2 readTask = a.m(client.executor, new ReadBackupFileTask(client, fileId));
				RestoreSuccessListener successListener = new RestoreSuccessListener(manager);
				d0 read = (d0) readTask;
				Executor mainThread = i_2.a;
				read.h(mainThread, successListener);
				read.f(mainThread, new RestoreFailureListener(manager));
			}
		}
	}
}
