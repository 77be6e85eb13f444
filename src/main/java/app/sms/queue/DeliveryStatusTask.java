/*
 * Runnable that passes a query ID and a delivery status to SMSRepo, which updates the matching SMS
 * when the task runs.
 */
package app.sms.queue;

import com.elvalio.itelmobiledialer.appDatabase.repo.SMSRepo;

public final class DeliveryStatusTask implements Runnable {
    public final String queryId;
    public final int status;

    public DeliveryStatusTask(String queryId, int status) {
        this.queryId = queryId;
        this.status = status;
    }

    @Override
    public final void run() {
        SMSRepo.get().updateSMSDeliveryStatusByQueryId(queryId, status);
    }
}
