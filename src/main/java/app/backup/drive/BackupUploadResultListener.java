/*
 * Handles the result of UpdateBackupFileTask on the main thread. A non-null DriveFileInfo means
 * the update and the follow-up listing both worked. Its time and size are then saved in
 * UserSession, published on the event bus and confirmed with a toast. Null means the backup
 * failed.
 */
package app.backup.drive;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.eventlistener.DialerEvent;

import h.c0.e.contacts.UserSession;
import app.dialer.ui.AppContextHolder;
import app.event.CallSessionEvent;
import app.event.CallSessionEvent.CallSessionEventBuilder;
import app.event.EventBus;
import com.google.android.gms.tasks.OnSuccessListener;

public final class BackupUploadResultListener implements OnSuccessListener {

	public final BackupManager manager;

	public BackupUploadResultListener(BackupManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(Object result) {
		DriveFileInfo driveFileInfo = (DriveFileInfo) result;
		if(driveFileInfo != null){
			UserSession.putLong("last_backup_date", driveFileInfo.modifiedTime);
			UserSession.putLong("last_backup_size", driveFileInfo.size);

			// Publish the backup date and size
			EventBus eventBus = EventBus.getInstance();
			CallSessionEventBuilder builder = CallSessionEvent.create();
			builder.muted = true;
			builder.recording = true;
			builder.slot = 1;
			// The file info rides in callState so subscribers receive the new date and size.
			builder.callState = driveFileInfo;
			builder.held = true;
			eventBus.dispatch(DialerEvent.BackUpOperationStatus, builder.build());
			manager.showToast(AppContextHolder.getInstance().context.getString(R.string.chat_backup_success));
		} else{
			// A null result covers every failure caught in UpdateBackupFileTask, including no file
			// matching the name after the update.
			manager.showBackupFailed();
		}


	}
}
