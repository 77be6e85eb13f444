/*
 * Writes a Message back through MessageRepo.updateMessage, first setting notification to 0 on that
 * same object when deliveryStatus is 3210.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

public final class MessageSaveTask implements Runnable {
    public final Message message;

    @Override
    public final void run() {
        if (message.deliveryStatus == 3210) {
            message.notification = 0;
        }
        MessageRepo.get().updateMessage(message);
    }

    public MessageSaveTask(Message message2) {
        this.message = message2;
    }
}
