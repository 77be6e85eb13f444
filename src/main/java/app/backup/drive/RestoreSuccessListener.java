package app.backup.drive;

import com.google.gson.Gson;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;

import app.dialer.ui.AppContextHolder;
import d.i.l.b_2;
import h.o.a.d.t.e_2;

public final class RestoreSuccessListener implements e_2 {

	public final BackupManager manager;

	public RestoreSuccessListener(BackupManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(Object result) {
		b_2 backupContentPair = (b_2) result;
		final String encryptedJsonBackupData = (String) backupContentPair.b;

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
