/*
 * Sends the message identified by ocid with its caption through the owner, then writes the
 * SessionSettings record to the message log. When PendingSearchState.pendingFlag is set, the
 * pending text is stored as the record's timezone. The first matching row's content, number and
 * file_path are then copied into the record before sending.
 */
package app.chat.sendtasks;

import android.database.Cursor;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

import app.dialer.model.SessionSettings;
import chat.messageops.PendingSearchState;

import java.util.Objects;

public final class SaveMessageLogTask implements Runnable {
    public final SessionSettings messageRecord;
    public final String caption;
    public final String ocid;
    public final MessageSender2 owner;

    public SaveMessageLogTask(MessageSender2 owner, SessionSettings messageRecord, String ocid, String caption) {
        this.owner = owner;
        this.messageRecord = messageRecord;
        this.ocid = ocid;
        this.caption = caption;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(owner);
        if (PendingSearchState.pendingFlag) {
            // Set before the query, so timezone keeps the pending text even when no row matches.
            messageRecord.timezone = PendingSearchState.pendingText;
            Cursor messagesByOCID = MessageRepo.get().getMessagesByOCID(PendingSearchState.pendingText);
            if (messagesByOCID != null && messagesByOCID.moveToFirst()) {
                messageRecord.region = messagesByOCID.getString(messagesByOCID.getColumnIndex("messagecontent"));
                messageRecord.deviceId = messagesByOCID.getString(messagesByOCID.getColumnIndex("number"));
                // Reads the "file_path" column.
                messageRecord.deviceModel = messagesByOCID.getString(messagesByOCID.getColumnIndex("file_path"));
            }
            // Closed whether or not a row was found; only a null cursor skips it.
            if (messagesByOCID != null) {
                messagesByOCID.close();
            }
            // Both branches send with the caption and the record's authToken first, then log.
            owner.sendWithCaption(ocid, caption, messageRecord.authToken);
            MessageRepo.get().createMessageLog(messageRecord);
        } else {
            owner.sendWithCaption(ocid, caption, messageRecord.authToken);
            MessageRepo.get().createMessageLog(messageRecord);
        }
    }
}
