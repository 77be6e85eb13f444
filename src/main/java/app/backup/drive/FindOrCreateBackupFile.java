/*
 * Returns the Drive id of the user's backup file, creating an empty file in the app data folder
 * when the listing has no match. OnFileIdListener passes this id on as the upload target. Every
 * exception is swallowed, so the task succeeds with a null id instead of failing.
 */
package app.backup.drive;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.Callable;

public final class FindOrCreateBackupFile implements Callable {

	public final DriveBackupClient client;

	public FindOrCreateBackupFile(DriveBackupClient client) {
		this.client = client;
	}

	@Override
	public Object call() {
		// Query for existing backup file
		String backupFileId = null;
		try {
			Drive.Files.List call = client.drive.files().list()
					.setSpaces("appDataFolder");
			FileList fileList = call.execute();
			for (File file : fileList.getFiles()) {
				if (file.getName().equals(client.fileName)) {
					// The first name match wins, and no file is created in that case.
					return file.getId();
				}
			}

			// Create a file on Google Drive
			File fileMetadata = new File()
					.setParents(Collections.singletonList("appDataFolder"))
					.setName(client.fileName);
			File file = client.drive.files().create(fileMetadata).execute();
			if (file == null) {
				// Thrown only to reach the catch below, which turns it into a null id.
				throw new IOException("Null result when requesting file creation.");
			}
			backupFileId = file.getId();
		} catch (Exception e) {
			// Any failure leaves the file id null.
		}
		return backupFileId;
	}
}
