/*
 * First restore callback. It takes the file id produced by the earlier task and queues
 * FetchBackupInfoTask on the Drive executor. It then passes the id on to OnBackupFoundListener;
 * RestoreQueryFailureListener shows the restore failure toast if the lookup task fails.
 */
package app.backup.drive;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

public final class OnBackupNameListener implements OnCompleteListener {

	public final BackupManager manager;

	public OnBackupNameListener(BackupManager manager) {
		this.manager = manager;
	}

	@Override
	public void onComplete(Task task) {
		// getResult is called without checking isSuccessful, so it throws here if the earlier task
		// failed.
		final String fileId = (String) task.getResult();
		final DriveBackupClient client = manager.client;
		Task infoTask = Tasks.call(client.executor, new FetchBackupInfoTask(client));
		OnBackupFoundListener foundListener = new OnBackupFoundListener(manager, fileId);
		Task info = infoTask;
		Executor mainThread = TaskExecutors.MAIN_THREAD;
		info.addOnCompleteListener(mainThread, foundListener);
		info.addOnFailureListener(mainThread, new RestoreQueryFailureListener(manager));
	}
}
