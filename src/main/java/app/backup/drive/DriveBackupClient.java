package app.backup.drive;

import com.google.api.services.drive.Drive;

import h.c0.e.contacts.UserSession;
import h.o.a.d.g.m.o.a;
import h.o.a.d.t.g_2;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DriveBackupClient {

	public final Drive drive;
	public final Executor executor = Executors.newSingleThreadExecutor();

	public String fileName = "base-dialer-chat-backup";

	public DriveBackupClient(Drive drive) {
		this.drive = drive;
		String userId = UserSession.getUserName();
		fileName = fileName + userId;
	}

	public g_2<Boolean> checkBackupExists() {
		return a.m(executor, new CheckBackupExistsTask(this));
	}

}
