/*
 * Links the find-or-create step to the upload. It takes the file id from the finished task and
 * hands an UploadBackupTask to the app database Executor.
 */
package app.backup.drive;

import com.elvalio.itelmobiledialer.appDatabase.Executor;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class OnFileIdListener implements OnCompleteListener {

	public final BackupManager manager;

	public OnFileIdListener(BackupManager manager) {
		this.manager = manager;
	}

	@Override
	public void onComplete(Task task) {
		// A null id from FindOrCreateBackupFile is passed on unchanged.
		String fileId = (String) task.getResult();
		Executor.ex(new UploadBackupTask(manager, fileId));
	}
}
