/*
 * Writes a status string for one number to the stored subscriber, with no event or broadcast.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;

public final class SubscriberUpdateTask implements Runnable {

	public final String number;
	public final String status;
	public SubscriberUpdateTask(String number, String status) {
		this.number = number;
		this.status = status;
	}

	@Override
	public final void run() {
		SubscriberRepo.get().updateSubscriber(number, status);
	}
}
