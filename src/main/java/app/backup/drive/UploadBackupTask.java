/*
 * Builds and uploads one backup. It reads every list of BackupData from its repository, serializes
 * the result with Gson and shifts each character up by the user's key. It then queues
 * UpdateBackupFileTask on the Drive executor with the file id from the find-or-create step.
 * Results come back on the main thread: BackupUploadResultListener handles the returned file info
 * and UploadFailureListener covers a failed task. The repository reads run on whatever thread
 * OnFileIdListener's executor provides.
 */
package app.backup.drive;

import com.google.gson.Gson;
import com.elvalio.itelmobiledialer.appDatabase.repo.BurnMessageInfoRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupMessageEligibleRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.LocationRequestRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageStatusRepo;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.concurrent.Executor;

public final class UploadBackupTask implements Runnable {

	public final BackupManager manager;
	public final String fileId;

	public UploadBackupTask(BackupManager manager, String fileId) {
		this.manager = manager;
		this.fileId = fileId;
	}

	@Override
	public void run() {
		// Prepare JSON backup data
		Gson gson = new Gson();
		BackupData backupData = new BackupData();

		backupData.burnMessages = BurnMessageInfoRepo.get().getAll();
		backupData.groups = GroupRepo.get().getAll();
		backupData.groupMessageEligibles = GroupMessageEligibleRepo.get().getAll();
		backupData.locationRequests = LocationRequestRepo.get().getAll();
		backupData.messages = MessageRepo.get().getAll();
		backupData.messageStatuses = MessageStatusRepo.get().getAll();
		String jsonBackupData = gson.toJson(backupData);

		// Upload backup data to Google Drive
		final DriveBackupClient client = manager.client;

		// Shift every character forward by the user-derived key
		StringBuilder buffer = new StringBuilder();
		// This must match decrypt, which subtracts the same key on restore, so a user name change
		// between backup and restore gives a different key. With key 53, '{' (123) is stored as
		// char 176.
		int key = manager.computeKey();
		for (int i = 0; i < jsonBackupData.length(); i++)
			buffer.append((char) (jsonBackupData.charAt(i) + key));
		jsonBackupData = buffer.toString();

		// fileId may be null if the find-or-create step failed. It is passed to the Drive update
		// as it is.
		Task uploadTask = Tasks.call(client.executor, new UpdateBackupFileTask(client, jsonBackupData, fileId));
		UploadFailureListener failureListener = new UploadFailureListener(manager);
		Task upload = uploadTask;
		Executor mainThread = TaskExecutors.MAIN_THREAD;
		upload.addOnFailureListener(mainThread, failureListener);
		upload.addOnSuccessListener(mainThread, new BackupUploadResultListener(manager));
	}
}
