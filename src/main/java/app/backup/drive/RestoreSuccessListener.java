/*
 * Takes the name and content pair from ReadBackupFileTask and reverses the character shift with
 * BackupManager.decrypt. It then parses the JSON into BackupData with Gson and queues
 * RestoreDataTask. Decoding or parsing errors show the restore failure toast; null content does
 * nothing.
 */
package app.backup.drive;

import com.google.gson.Gson;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;

import app.dialer.ui.AppContextHolder;
import androidx.core.util.Pair;
import com.google.android.gms.tasks.OnSuccessListener;

public final class RestoreSuccessListener implements OnSuccessListener {

	public final BackupManager manager;

	public RestoreSuccessListener(BackupManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(Object result) {
		Pair backupContentPair = (Pair) result;
		final String encryptedJsonBackupData = (String) backupContentPair.second;

		if (encryptedJsonBackupData != null) {
			try {
				final String jsonBackupData = manager.decrypt(encryptedJsonBackupData);
				final Gson gson = new Gson();
				final BackupData data = gson.fromJson(jsonBackupData, BackupData.class);
				// Restore data to the database
				Executor.ex(new RestoreDataTask(manager, data));
				manager.showToast(AppContextHolder.getInstance().context.getString(R.string.chat_restored_success));
			} catch (Exception e) {
				manager.showRestoreFailed();
			}
		}
	}
}
