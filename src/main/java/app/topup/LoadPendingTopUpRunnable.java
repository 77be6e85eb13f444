/*
 * Loads the pending top-up ids from TopUpRepo into the activity, then hands
 * StartStatusReceiverRunnable to Gui. The order matters: that runnable reads pendingTopUpIds to
 * decide whether to start a status check, so the ids must be stored first.
 */
package app.topup;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.TopUpRepo;
import com.elvalio.itelmobiledialer.topup.TopUpLogReportActivity;

import java.util.Objects;

public final class LoadPendingTopUpRunnable implements Runnable {
	public final TopUpLogReportActivity activity;

	@Override
	public final void run() {
		TopUpLogReportActivity activity = this.activity;
		Objects.requireNonNull(activity);
		activity.pendingTopUpIds = TopUpRepo.get().getPendingTopUpID();
		Gui.get().run(new StartStatusReceiverRunnable(activity));
	}

	public LoadPendingTopUpRunnable(TopUpLogReportActivity activity) {
		this.activity = activity;
	}
}
