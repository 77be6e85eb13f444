/*
 * Shows the update-failed toast on the status task's activity. CheckTopUpStatusTask posts it
 * through the handler after a connect or write failure.
 */
package app.topup;

import android.widget.Toast;

import com.kloudtalk.app.R;

public class UpdateFailedToastRunnable implements Runnable {
	public final CheckTopUpStatusTask task;

	@Override
	public void run() {
		Toast.makeText(task.activity, R.string.update_failed_alert, Toast.LENGTH_LONG).show();
	}

	public UpdateFailedToastRunnable(CheckTopUpStatusTask task) {
		this.task = task;
	}
}
