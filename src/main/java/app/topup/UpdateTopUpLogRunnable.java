/*
 * Wraps one TopUpRepo.updateTopUpLog call, which stores a new status for one top-up id, in a
 * Runnable so it can be run elsewhere.
 */
package app.topup;

import com.elvalio.itelmobiledialer.appDatabase.repo.TopUpRepo;

public final class UpdateTopUpLogRunnable implements Runnable {
	public final int topUpId;
	public final int status;

	@Override
	public final void run() {
		int topUpId = this.topUpId;
		int status = this.status;
		TopUpRepo.get().updateTopUpLog(topUpId, status);
	}

	public UpdateTopUpLogRunnable(int topUpId, int status) {
		this.topUpId = topUpId;
		this.status = status;
	}
}
