/*
 * Marks the message with the stored id as delivery status 404 in the message repository when run.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

public final class DeliveryFailedTask implements Runnable {

    public final String messageId;

    @Override
    public final void run() {
        MessageRepo.get().updateMessageDeliveryStatus(messageId, 404);
    }

    public DeliveryFailedTask(String messageId) {
        this.messageId = messageId;
    }
}
