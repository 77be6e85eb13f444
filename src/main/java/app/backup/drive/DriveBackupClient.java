/*
 * Bundles the Drive service, the backup file name for the user, and the single-thread executor
 * that every Drive callable in these files is run on.
 */
package app.backup.drive;

import com.google.api.services.drive.Drive;

import h.c0.e.contacts.UserSession;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class DriveBackupClient {

	public final Drive drive;
	/**
	 * With one thread, Drive calls queued by the backup and restore chains run one at a time, in
	 * submission order.
	 */
	public final Executor executor = Executors.newSingleThreadExecutor();

	public String fileName = "base-dialer-chat-backup";

	public DriveBackupClient(Drive drive) {
		this.drive = drive;
		String userId = UserSession.getUserName();
		// The user name is read once, at construction. For user name 42 the file name becomes
		// base-dialer-chat-backup42.
		fileName = fileName + userId;
	}

	public Task<Boolean> checkBackupExists() {
		return Tasks.call(executor, new CheckBackupExistsTask(this));
	}

}
