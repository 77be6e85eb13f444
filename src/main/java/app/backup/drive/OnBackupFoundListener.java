/*
 * Second step of a restore, run on the main thread after FetchBackupInfoTask. The lookup may
 * succeed and report an existing file with an id. In that case it reads the file with
 * ReadBackupFileTask on the Drive executor and routes the content to RestoreSuccessListener, or an
 * error to RestoreFailureListener. In any other case it returns without a toast.
 */
package app.backup.drive;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

public final class OnBackupFoundListener implements OnCompleteListener {

	public final BackupManager manager;
	public final String fileId;

	public OnBackupFoundListener(BackupManager manager, String fileId) {
		this.manager = manager;
		this.fileId = fileId;
	}

	@Override
	public void onComplete(Task task) {
		if (!task.isSuccessful()) {
			return;
		}
		DriveFileInfo driveFileInfo = (DriveFileInfo) task.getResult();
		if (driveFileInfo != null) {
			if (driveFileInfo.exists && driveFileInfo.id != null) {
				// Read backup file content from Google Drive
				final DriveBackupClient client = manager.client;
				// The read uses the fileId given to the constructor, not driveFileInfo.id.
				Task readTask = Tasks.call(client.executor, new ReadBackupFileTask(client, fileId));
				RestoreSuccessListener successListener = new RestoreSuccessListener(manager);
				Task read = readTask;
				Executor mainThread = TaskExecutors.MAIN_THREAD;
				read.addOnSuccessListener(mainThread, successListener);
				read.addOnFailureListener(mainThread, new RestoreFailureListener(manager));
			}
		}
	}
}
