/*
 * Starts Drive backups and holds the helpers shared by the backup and restore callbacks.
 * startBackup runs FindOrCreateBackupFile on the client's single-thread executor, then hands the
 * file id to OnFileIdListener on the main thread, which starts the upload. UploadBackupTask adds
 * the key from computeKey to each character and decrypt subtracts it, so both sides must read the
 * same user name. The show methods report outcomes as toasts through the GUI runner, and a failed
 * backup also posts a status event.
 */
package app.backup.drive;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.eventlistener.DialerEvent;

import h.c0.e.contacts.UserSession;
import app.dialer.ui.AppContextHolder;
import app.event.CallSessionEvent;
import app.event.CallSessionEvent.CallSessionEventBuilder;
import app.event.EventBus;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

public class BackupManager {

	/**
	 * Read by the listeners and tasks created here for the Drive service, the executor and the
	 * backup file name.
	 */
	public DriveBackupClient client;

	public BackupManager(DriveBackupClient client) {
		this.client = client;
	}

	public void startBackup() {
		DriveBackupClient client = this.client;
		Task createOperation = Tasks.call(client.executor, new FindOrCreateBackupFile(client));
		OnFileIdListener fileIdListener = new OnFileIdListener(this);
		Task create = createOperation;
		Executor mainThread = TaskExecutors.MAIN_THREAD;
		// FindOrCreateBackupFile catches its own errors and returns a null id, so this listener
		// still runs in that case and passes the null on.
		create.addOnCompleteListener(mainThread, fileIdListener);
		create.addOnFailureListener(mainThread, new BackupStartFailureListener(this));
	}

	// Shifts every character back by the user-derived key
	public final String decrypt(String src){
		StringBuilder buffer = new StringBuilder();
		// Reverses the shift done in UploadBackupTask. With key 53, a stored char 176 becomes 123,
		// which is '{'.
		int key = computeKey();
		for(int i = 0 ; i < src.length() ; i++)
			buffer.append((char)(src.charAt(i) - key));
		return buffer.toString();
	}

	// Sum of the user name's characters, modulo 71
	public final int computeKey(){
		String username = UserSession.getUserName();
		int key = 0;
		for(int i = 0 ; i < username.length() ; i++)
			key = key + username.charAt(i);
		// For user name "ab": 97 + 98 = 195, and 195 % 71 = 53. Keys always fall in 0..70.
		key = key%71;
		return key;
	}

	public final void showBackupFailed() {
		EventBus eventBus = EventBus.getInstance();
		CallSessionEventBuilder builder = CallSessionEvent.create();
		builder.muted = false;
		builder.held = true;
		builder.slot = 0;
		builder.recording = true;
		// Posts a slot 0 status event before the toast. The meaning of the flag values is decided
		// by the event's subscribers.
		eventBus.dispatch(DialerEvent.BackUpOperationStatus, builder.build());
		showToast(AppContextHolder.getInstance().context.getString(R.string.chat_backup_fail));
	}

	public final void showRestoreFailed() {
		showToast(AppContextHolder.getInstance().context.getString(R.string.chat_restore_from_google_drive_failed));
	}

	public final void showToast(final String message) {
		// ShowToastTask builds the toast, and the Gui runner decides where it runs.
		Gui.get().run(new ShowToastTask(message));
	}
}
