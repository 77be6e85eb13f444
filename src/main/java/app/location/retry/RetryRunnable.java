/*
 * Records one more retry for the SMS found by its request id, using the retry and SMS
 * repositories; if no SMS is found, it does nothing. The first run creates an entry with count 0
 * and sets delivery status 100. Each later run replaces the entry with count + 1, until a run
 * finds count 5, removes the entry and sets the status to 0.
 */
package app.location.retry;

import com.elvalio.itelmobiledialer.appDatabase.repo.RetryRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.SMSRepo;

import app.sms.queue.SmsLogRecord;

public final class RetryRunnable implements Runnable {
	private static final int MAX_RETRY_COUNT = 5;
	private static final int DELAY_TIME = 300;

	public final String requestId;
	public final boolean retryFlag;

	public RetryRunnable(String requestId, boolean retryFlag) {
		this.requestId = requestId;
		this.retryFlag = retryFlag;
	}

	@Override
	public final void run() {
		SmsLogRecord sms = SMSRepo.get().getSMSByRequestId(requestId);
		if (sms != null) {
			String requestId = sms.requestId;
			String destination = sms.destination;
			if (RetryRepo.get().checkRetryExists(requestId)) {
				int currentRetryCount = RetryRepo.get().getRetryCountByCallerId(requestId);
				if (currentRetryCount >= MAX_RETRY_COUNT) {
					RetryRepo.get().deleteRetryByCallerId(requestId);
					SMSRepo.get().updateSMSDeliveryStatusByRequestId(requestId, 0);
				} else {
					RetryRepo.get().deleteRetryByCallerId(requestId);
					RetryRepo.get().createRetryEntry(requestId, DELAY_TIME, destination, retryFlag, (currentRetryCount + 1));
				}
			} else {
				RetryRepo.get().createRetryEntry(requestId, DELAY_TIME, destination, retryFlag, 0);
				SMSRepo.get().updateSMSDeliveryStatusByRequestId(requestId, 100);
			}
		}
	}
	
}
