/*
 * Overwrites the backup file's content with the given text as application/json. It then lists the
 * app data folder to read back the file's new modified time and size. It returns null when the
 * update or listing throws or no file has the user's name, and BackupUploadResultListener treats
 * null as a failed backup. Exceptions never fail the task itself.
 */
package app.backup.drive;

import com.google.api.client.http.ByteArrayContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.util.concurrent.Callable;

public final class UpdateBackupFileTask implements Callable {

	public final DriveBackupClient client;
	public final String content;
	public final String fileId;

	public UpdateBackupFileTask(DriveBackupClient client, String content, String fileId) {
		this.client = client;
		this.content = content;
		this.fileId = fileId;
	}

	@Override
	public Object call() {
		DriveFileInfo driveFileInfo = null;
		try {
			File metadata = new File()
					.setName(client.fileName);
			ByteArrayContent contentStream = ByteArrayContent.fromString("application/json", content);
			Drive.Files.Update updateResult = client.drive.files().update(fileId, metadata, contentStream);
			updateResult.execute();

			// The update's response is not used, so this listing supplies the size and time.
			FileList fileList = client.drive.files().list()
					.setSpaces("appDataFolder")
					.setFields("*")
					.execute();

			DriveFileInfo found = null;
			for (File f : fileList.getFiles()) {
				if (f.getName().equals(client.fileName)) {
					found = new DriveFileInfo(true);
					found.id = f.getId();
					found.modifiedTime = f.getModifiedTime().getValue();
					found.size = f.getSize();
				}
			}
			driveFileInfo = found;
		} catch (Exception e) {
			// Any failure yields a null result.
		}
		return driveFileInfo;
	}
}
