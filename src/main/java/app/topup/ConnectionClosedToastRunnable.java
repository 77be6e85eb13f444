/*
 * Shows the connection-closed toast on the status receiver's activity. Because it is a Runnable,
 * it can be posted to the UI thread.
 */
package app.topup;

import android.widget.Toast;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.topup.TopUpLogReportActivity;

public class ConnectionClosedToastRunnable implements Runnable {
	public final TopUpLogReportActivity.StatusReceiver owner;

	@Override
	public void run() {
		Toast.makeText(owner.activity, R.string.connection_closed_alert, Toast.LENGTH_SHORT).show();
	}

	public ConnectionClosedToastRunnable(TopUpLogReportActivity.StatusReceiver owner) {
		this.owner = owner;
	}
}
