/*
 * Wraps one TopUpRepo.createTopUpLog call in a Runnable, so saving a top-up log record can be
 * handed to whatever runs it.
 */
package app.topup;

import app.data.model.SettingsRecord;
import com.elvalio.itelmobiledialer.appDatabase.repo.TopUpRepo;

public final class CreateTopUpLogRunnable implements Runnable {
	public final SettingsRecord topUpLog;

	@Override
	public final void run() {
		SettingsRecord topUpLog = this.topUpLog;
		TopUpRepo.get().createTopUpLog(topUpLog);
	}

	public CreateTopUpLogRunnable(SettingsRecord topUpLog) {
		this.topUpLog = topUpLog;
	}
}
