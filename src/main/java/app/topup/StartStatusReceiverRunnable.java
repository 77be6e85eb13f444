/*
 * Starts a status check when there are pending top-up ids, then registers the activity's
 * statusReceiver for the top-up check-status action. pendingTopUpIds must already be set;
 * LoadPendingTopUpRunnable stores them before handing this to Gui.
 */
package app.topup;

import android.content.IntentFilter;

import com.elvalio.itelmobiledialer.topup.TopUpLogReportActivity;

public final class StartStatusReceiverRunnable implements Runnable {
	public final TopUpLogReportActivity activity;

	@Override
	public final void run() {
		TopUpLogReportActivity activity = this.activity;
		if (activity.pendingTopUpIds.length > 0) {
			new CheckTopUpStatusTask(activity).execute("");
		}

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.elvalio.itelmobiledialer.topup.TOP_UP_CHECK_STATUS");
		activity.registerReceiver(activity.statusReceiver, intentFilter);
	}

	public StartStatusReceiverRunnable(TopUpLogReportActivity activity) {
		this.activity = activity;
	}
}
