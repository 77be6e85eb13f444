/*
 * Shows the not-connected toast on the send task's activity. SendTopUpTask posts it through the
 * handler when connecting or writing fails.
 */
package app.topup;

import android.widget.Toast;

import com.kloudtalk.app.R;

public final class ShowNotConnectedToastRunnable implements Runnable {
	public final SendTopUpTask sendTask;

	@Override
	public final void run() {
		Toast.makeText(this.sendTask.activity, R.string.not_connected_to_server, Toast.LENGTH_LONG).show();
	}

	public ShowNotConnectedToastRunnable(SendTopUpTask sendTask) {
		this.sendTask = sendTask;
	}
}
