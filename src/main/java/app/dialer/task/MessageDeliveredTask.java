/*
 * When run, sets delivery status 2 on the stored message that has this call id.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

public final class MessageDeliveredTask implements Runnable {
	public final String callId;

	@Override
	public final void run() {
		MessageRepo.get().updateMessageDeliveryStatus(callId, 2);
	}

	public MessageDeliveredTask(String callId) {
		this.callId = callId;
	}
}
