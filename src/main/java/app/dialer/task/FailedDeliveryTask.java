/*
 * Runnable that sets the delivery status of one message in MessageRepo to 404, the same value
 * NullMessageDeliveryTask writes.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

public final class FailedDeliveryTask implements Runnable {
    public final String messageId;

    public FailedDeliveryTask(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        MessageRepo.get().updateMessageDeliveryStatus(messageId, 404);
    }
}
