package app.backup.drive;

import com.google.gson.Gson;
import com.elvalio.itelmobiledialer.appDatabase.repo.BurnMessageInfoRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupMessageEligibleRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.LocationRequestRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageStatusRepo;

import h.o.a.d.g.m.o.a;
import h.o.a.d.t.d0;
import h.o.a.d.t.g_2;
import h.o.a.d.t.i_2;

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
		int key = manager.computeKey();
		for (int i = 0; i < jsonBackupData.length(); i++)
			buffer.append((char) (jsonBackupData.charAt(i) + key));
		jsonBackupData = buffer.toString();

		g_2 uploadTask = a.m(client.executor, new UpdateBackupFileTask(client, jsonBackupData, fileId));
		UploadFailureListener failureListener = new UploadFailureListener(manager);
		d0 upload = (d0) uploadTask;
		Executor mainThread = i_2.a;
		upload.f(mainThread, failureListener);
		upload.h(mainThread, new BackupUploadResultListener(manager));
	}
}
