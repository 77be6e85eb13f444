/*
 * Runnable that sets the delivery status of one message in MessageRepo to 404, doing the same as
 * FailedDeliveryTask.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

public final class NullMessageDeliveryTask implements Runnable {
    public final String messageId;

    public NullMessageDeliveryTask(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        MessageRepo.get().updateMessageDeliveryStatus(messageId, 404);
    }
}
