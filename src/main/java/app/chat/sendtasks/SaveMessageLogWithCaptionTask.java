/*
 * Enriches the SessionSettings record from the row whose ocid equals the pending search text when
 * PendingSearchState.pendingFlag is set. It then sends the message with its caption and logs the
 * record, following the same order as SaveMessageLogTask. The record is changed in place and
 * shared with whoever built the task.
 */
package app.chat.sendtasks;

import android.database.Cursor;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

import app.dialer.model.SessionSettings;
import chat.messageops.PendingSearchState;

import java.util.Objects;

/**
 * Sends the message with its caption and then stores it in the local message log.
 */
public final class SaveMessageLogWithCaptionTask implements Runnable {

    public final MessageSender2 owner;
    public final SessionSettings messageRecord;
    public final String ocid;
    public final String caption;

    public SaveMessageLogWithCaptionTask(MessageSender2 owner, SessionSettings messageRecord,
                                  String ocid, String caption) {
        this.owner = owner;
        this.messageRecord = messageRecord;
        this.ocid = ocid;
        this.caption = caption;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(owner);
        if (PendingSearchState.pendingFlag) {
            // Assigned before the lookup, so it holds even when the cursor is empty or null.
            messageRecord.timezone = PendingSearchState.pendingText;
            Cursor messagesByOCID = MessageRepo.get().getMessagesByOCID(PendingSearchState.pendingText);
            // Fields are copied only when at least one row exists; otherwise region, deviceId and
            // deviceModel keep their prior values.
            if (messagesByOCID != null && messagesByOCID.moveToFirst()) {
                messageRecord.region = messagesByOCID.getString(messagesByOCID.getColumnIndex("messagecontent"));
                messageRecord.deviceId = messagesByOCID.getString(messagesByOCID.getColumnIndex("number"));
                messageRecord.deviceModel = messagesByOCID.getString(messagesByOCID.getColumnIndex("file_path"));
            }
            // Closed in both the found and not-found cases.
            if (messagesByOCID != null) messagesByOCID.close();
            // Sending precedes logging in both branches; the caption and authToken are passed with
            // the ocid.
            owner.sendWithCaption(ocid, caption, messageRecord.authToken);
            MessageRepo.get().createMessageLog(messageRecord);
        } else {
            owner.sendWithCaption(ocid, caption, messageRecord.authToken);
            MessageRepo.get().createMessageLog(messageRecord);
        }
    }
}
