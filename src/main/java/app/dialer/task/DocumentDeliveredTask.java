/*
 * Marks the message with this call id as delivery status 200 and, for document messages, sends a
 * preview built from that message.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;

import app.chat.media.AppUtils;
import chat.preview.PreviewGenerator;

public final class DocumentDeliveredTask implements Runnable {
    public final String callId;

    @Override
    public final void run() {
        MessageRepo.get().updateMessageDeliveryStatus(callId, 200);
        // Reloaded after the status update. A missing message or a mimeType other than Document
        // ends the task, and a null generator sends nothing.
        Message clickedMessage = MessageRepo.get().getMessageByCallId(callId);
        if (clickedMessage != null && clickedMessage.mimeType == MimeType.Document) {
            PreviewGenerator previewGenerator = AppUtils.getPdfPreview(clickedMessage);
            if (previewGenerator != null) {
                previewGenerator.send();
            }
        }
    }

    public DocumentDeliveredTask(String str) {
        this.callId = str;
    }
}
