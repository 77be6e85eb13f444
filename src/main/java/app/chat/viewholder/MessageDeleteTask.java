/*
 * A Runnable that, when run, deletes the stored message from the repository by its call id and
 * returns nothing.
 */
package app.chat.viewholder;

import app.chat.ChatMessage;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

public final class MessageDeleteTask implements Runnable {
    public final ChatMessage message;

    @Override
    public final void run() {
        MessageRepo.get().deleteMessageByCallID(message.callId);
    }

    public MessageDeleteTask(ChatMessage message) {
        this.message = message;
    }
}
