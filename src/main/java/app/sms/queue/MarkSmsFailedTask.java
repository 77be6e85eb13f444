/*
 * Runnable that asks SMSRepo to set delivery status 1 for the SMS entries of one request ID.
 */
package app.sms.queue;

import com.elvalio.itelmobiledialer.appDatabase.repo.SMSRepo;

public final class MarkSmsFailedTask implements Runnable {
    public final String requestId;

    public MarkSmsFailedTask(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        SMSRepo.get().updateSMSDeliveryStatusByRequestId(requestId, 1);
    }
}
