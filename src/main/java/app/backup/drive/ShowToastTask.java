/*
 * Shows the given text as a long toast using the context from AppContextHolder.
 * BackupManager.showToast runs it through the Gui runner.
 */
package app.backup.drive;

import android.widget.Toast;

import app.dialer.ui.AppContextHolder;

public final class ShowToastTask implements Runnable {

	public final String message;

	public ShowToastTask(String message) {
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(AppContextHolder.getInstance().context, message, Toast.LENGTH_LONG)
				.show();
	}
}
