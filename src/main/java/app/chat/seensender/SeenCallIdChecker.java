/*
 * Looks up a message by call id and queues that id on the SeenSenderThread for a seen notice. This
 * happens only when the message exists and its messageType is 1.
 */
package app.chat.seensender;

import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

public final class SeenCallIdChecker implements Runnable {

    public final SeenSenderThread seenSender;
    public final String callId;

    public SeenCallIdChecker(SeenSenderThread seenSender, String callId) {
        this.seenSender = seenSender;
        this.callId = callId;
    }

    @Override
    public final void run() {
        Message message = MessageRepo.get().getMessageByCallId(callId);
        // Unknown ids and messages of any other type are dropped without a log.
        if (message != null && message.messageType == 1) {
            seenSender.queue.add(callId);
        }
    }

}
