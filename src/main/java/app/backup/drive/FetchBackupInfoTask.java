/*
 * Looks up the user's backup file in the Drive app data folder and returns its details, which
 * OnBackupFoundListener checks before reading the file. It returns at the first name match. When
 * nothing matches, or after an auth or I/O error, it returns a DriveFileInfo with exists false, so
 * it never returns null. The error paths also post a slot 0 status event and store an error tag in
 * UserSession.
 */
package app.backup.drive;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.elvalio.itelmobiledialer.eventlistener.DialerEvent;

import h.c0.e.contacts.UserSession;
import app.event.CallSessionEvent;
import app.event.CallSessionEvent.CallSessionEventBuilder;
import app.event.EventBus;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class FetchBackupInfoTask implements Callable {

	public final DriveBackupClient client;

	public FetchBackupInfoTask(DriveBackupClient client) {
		this.client = client;
	}

	@Override
	public Object call() {
		try {
			FileList fileList = client.drive.files().list()
					.setSpaces("appDataFolder")
					.setFields("*")
					.execute();

			for (File file : fileList.getFiles()) {
				if (file.getName().equals(client.fileName)) {
					DriveFileInfo driveFileInfo = new DriveFileInfo(true);
					driveFileInfo.id = file.getId();
					driveFileInfo.modifiedTime = file.getModifiedTime().getValue();
					driveFileInfo.size = file.getSize();
					// Unlike CheckBackupExistsTask, this returns the first match rather than the
					// last.
					return driveFileInfo;
				}
			}
			return new DriveFileInfo(false);

		} catch (UserRecoverableAuthIOException e) {
			EventBus eventBus = EventBus.getInstance();
			CallSessionEventBuilder builder = CallSessionEvent.create();
			builder.held = true;
			builder.recording = false;
			builder.slot = 0;
			eventBus.dispatch(DialerEvent.BackUpOperationStatus, builder.build());
			UserSession.putString("google_drive_backup_log", "auth_error");
		} catch (IOException e) {
			EventBus eventBus = EventBus.getInstance();
			CallSessionEventBuilder builder = CallSessionEvent.create();
			builder.slot = 0;
			builder.held = false;
			eventBus.dispatch(DialerEvent.BackUpOperationStatus, builder.build());
			UserSession.putString("google_drive_backup_log", "newtork_error");
		}
		return new DriveFileInfo(false);
	}
}
