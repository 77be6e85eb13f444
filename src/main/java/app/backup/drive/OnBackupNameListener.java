package app.backup.drive;

import h.o.a.d.g.m.o.a;
import h.o.a.d.t.c_2;
import h.o.a.d.t.d0;
import h.o.a.d.t.g_2;
import h.o.a.d.t.i_2;

import java.util.concurrent.Executor;

public final class OnBackupNameListener implements c_2 {

	public final BackupManager manager;

	public OnBackupNameListener(BackupManager manager) {
		this.manager = manager;
	}

	@Override
	public void a(g_2 task) {
		final String fileId = (String) task.n();
		final DriveBackupClient client = manager.client;
		g_2 infoTask = a.m(client.executor, new FetchBackupInfoTask(client));
		OnBackupFoundListener foundListener = new OnBackupFoundListener(manager, fileId);
		d0 info = (d0) infoTask;
		Executor mainThread = i_2.a;
		info.d(mainThread, foundListener);
		info.f(mainThread, new RestoreQueryFailureListener(manager));
	}
}
