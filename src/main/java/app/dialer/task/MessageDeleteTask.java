/*
 * Removes the stored message for a call id from the message repository. One kind of message is
 * kept and only relabelled as deleted. If no message matches, nothing happens.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;
import com.elvalio.itelmobiledialer.service.DialerService;

public final class MessageDeleteTask implements Runnable {
    public final String callId;

    public MessageDeleteTask(String callId) {
        this.callId = callId;
    }

    @Override
    public void run() {
        final String tag = DialerService.TAG;
        Message message = MessageRepo.get().getMessageByCallId(callId);
        if (message != null) {
            // Only a message with messageType 1 and deliveryStatus 3210 is kept, with its MIME
            // type set to Deleted. Every other match is removed outright.
            if (message.messageType == 1 &&
                    message.deliveryStatus == 3210) {
                MessageRepo.get().updateMessageMimeType(callId, MimeType.Deleted);
            } else {
                MessageRepo.get().deleteMessageByCallID(callId);
            }
        }
    }
}
