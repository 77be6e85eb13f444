/*
 * Runnable that writes -1 as the delivery status of one message in MessageRepo, unlike the 404
 * written by the failed and null delivery tasks.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

public final class MessageFailureTask implements Runnable {
    public final String messageId;

    public MessageFailureTask(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public final void run() {
        MessageRepo.get().updateMessageDeliveryStatus(messageId, -1);
    }
}
