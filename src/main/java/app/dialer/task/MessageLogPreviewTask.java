/*
 * Stores the message log for the settings, then looks the message up by the call id in
 * settings.authToken. When that row is a Document, it builds a PDF preview and sends it if one
 * could be made.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;
import com.elvalio.itelmobiledialer.service.DialerService;

import chat.preview.PreviewGenerator;

public final class MessageLogPreviewTask implements Runnable {

    public final app.dialer.model.SessionSettings settings;

    @Override
    public final void run() {
        String baseUrl = DialerService.baseUrl;
        MessageRepo.get().createMessageLog(settings);
        // A poll vote is stored in its poll, so no row has its call id.
        Message messageByCallId = MessageRepo.get().getMessageByCallId(settings.authToken);
        // A missing row, such as a poll vote, or any other mime type ends the task once the log is
        // stored.
        if (messageByCallId != null && messageByCallId.mimeType == MimeType.Document) {
            PreviewGenerator previewMessage = app.chat.media.AppUtils.getPdfPreview(messageByCallId);
            // getPdfPreview may give null, and then nothing is sent.
            if (previewMessage != null) {
                previewMessage.send();
            }
        }
    }

    public MessageLogPreviewTask(app.dialer.model.SessionSettings settings) {
        this.settings = settings;
    }
}
