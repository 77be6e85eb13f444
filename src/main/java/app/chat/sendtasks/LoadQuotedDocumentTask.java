/*
 * Sends the message identified by ocid through the owner MessageSender2, records it with
 * MessageRepo.createMessageLog, and then, if the stored message is a document, builds and sends a
 * PDF preview for it. When PendingSearchState.pendingFlag is set, the task first reads the message
 * row whose ocid equals PendingSearchState.pendingText. It copies that row's content, number and
 * file path into the SessionSettings record before the record is logged. The record is shared with
 * the caller and changed in place, so the caller sees the copied fields after run returns.
 */
package app.chat.sendtasks;

import android.database.Cursor;

import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;

import app.chat.DateUtils;
import app.chat.media.AppUtils;
import app.chat.mime.MimeTypeUtil;
import app.dialer.model.SessionSettings;
import chat.messageops.PendingSearchState;
import chat.preview.PreviewGenerator;

import java.util.Objects;

/**
 * Runnable holding the owner sender, the record to log and the ocid to send, all fixed at
 * construction.
 */
public final class LoadQuotedDocumentTask implements Runnable {
    public final String ocid;
    public final MessageSender2 owner;
    public final SessionSettings messageRecord;

    public LoadQuotedDocumentTask(MessageSender2 owner, SessionSettings messageRecord, String ocid) {
        this.owner = owner;
        this.messageRecord = messageRecord;
        this.ocid = ocid;
    }

    @Override
    public final void run() {
        // Throws NullPointerException before any database work if the task was built without an
        // owner.
        Objects.requireNonNull(owner);
        // Static shared state: the pending text is used as an ocid for the lookup below; with the
        // flag clear, the record is logged with only the fields it already has.
        if (PendingSearchState.pendingFlag) {
            Cursor messagesByOCID = MessageRepo.get().getMessagesByOCID(PendingSearchState.pendingText);
            // moveToFirst returns false on an empty cursor, so a lookup with no match leaves the
            // record unchanged but still sends and logs.
            if (messagesByOCID != null && messagesByOCID.moveToFirst()) {
                String messageContent = messagesByOCID.getString(messagesByOCID.getColumnIndex("messagecontent"));
                messagesByOCID.getString(messagesByOCID.getColumnIndex("callerid"));
                String filePath = messagesByOCID.getString(messagesByOCID.getColumnIndex("filepath"));
                messagesByOCID.getLong(messagesByOCID.getColumnIndex("_id"));
                String number = messagesByOCID.getString(messagesByOCID.getColumnIndex("number"));
                long date = messagesByOCID.getLong(messagesByOCID.getColumnIndex("date"));
                messagesByOCID.getLong(messagesByOCID.getColumnIndex("futuresendtime"));
                messagesByOCID.getString(messagesByOCID.getColumnIndex("query_id"));
                messagesByOCID.getLong(messagesByOCID.getColumnIndex("seentime"));
                short messageType = messagesByOCID.getShort(messagesByOCID.getColumnIndex("messagetype"));
                messagesByOCID.getInt(messagesByOCID.getColumnIndex("deliverystatus"));
                messagesByOCID.getInt(messagesByOCID.getColumnIndex("editcount"));
                messagesByOCID.getLong(messagesByOCID.getColumnIndex("received"));
                messagesByOCID.getString(messagesByOCID.getColumnIndex("number"));
                messagesByOCID.getInt(messagesByOCID.getColumnIndex("is_emo_only"));
                MimeTypeUtil.fromName(messagesByOCID.getString(messagesByOCID.getColumnIndex("mime_type")));
                messagesByOCID.getString(messagesByOCID.getColumnIndex("long_message"));
                String cursorOcid = messagesByOCID.getString(messagesByOCID.getColumnIndex("ocid"));
                messagesByOCID.getString(messagesByOCID.getColumnIndex("qcid"));
                messagesByOCID.getString(messagesByOCID.getColumnIndex("quote_preview_content"));
                MessageRepo.get().getMessageFilePathByOCID(cursorOcid);
                messagesByOCID.getString(messagesByOCID.getColumnIndex("quote_from_user"));
                // Reads the next row, then steps back with moveToPrevious so the cursor stays on
                // the first row for the reads that follow.
                if (!messagesByOCID.isLast()) {
                    messagesByOCID.moveToNext();
                    messagesByOCID.getShort(messagesByOCID.getColumnIndex("messagetype"));
                    long otherDate = messagesByOCID.getLong(messagesByOCID.getColumnIndex("date"));
                    messagesByOCID.getString(messagesByOCID.getColumnIndex("number"));
                    messagesByOCID.moveToPrevious();
                    DateUtils.dayOf(date).equals(DateUtils.dayOf(otherDate));
                }
                // For type 1 rows the next row is compared only when both type and number match;
                // other types are compared on type alone. Both branches move the cursor back to
                // the first row afterwards.
                if (messageType == 1) {
                    if (messagesByOCID.moveToNext()) {
                        short otherType = messagesByOCID.getShort(messagesByOCID.getColumnIndex("messagetype"));
                        String otherNumber = messagesByOCID.getString(messagesByOCID.getColumnIndex("number"));
                        long otherDate = messagesByOCID.getLong(messagesByOCID.getColumnIndex("date"));
                        if (otherType == messageType && otherNumber.equals(number)) {
                            DateUtils.dayOf(otherDate).equals(DateUtils.dayOf(date));
                        }
                        messagesByOCID.moveToPrevious();
                    }
                } else if (messagesByOCID.moveToNext()) {
                    short otherType = messagesByOCID.getShort(messagesByOCID.getColumnIndex("messagetype"));
                    long otherDate = messagesByOCID.getLong(messagesByOCID.getColumnIndex("date"));
                    if (otherType == messageType) {
                        DateUtils.dayOf(otherDate).equals(DateUtils.dayOf(date));
                    }
                    messagesByOCID.moveToPrevious();
                }
                ContactRepo.get().getNameByNumber(number);
                // The record's region, deviceId, deviceModel and timezone carry the quoted row's
                // content, number, "filepath" column and the pending ocid.
                messageRecord.region = messageContent;
                messageRecord.deviceId = number;
                messageRecord.deviceModel = filePath;
                messageRecord.timezone = PendingSearchState.pendingText;
            }
            // Closed whether or not a row was found; a null cursor skips the close.
            if (messagesByOCID != null) {
                messagesByOCID.close();
            }
            // Sending comes before the log entry, and the record's authToken is passed with the
            // ocid; the same authToken is used below to find the stored message by call id.
            owner.sendMessage(ocid, messageRecord.authToken);
            MessageRepo.get().createMessageLog(messageRecord);
        } else {
            owner.sendMessage(ocid, messageRecord.authToken);
            MessageRepo.get().createMessageLog(messageRecord);
        }
        // Runs after both branches, so the document check applies whether or not a pending search
        // was active.
        Message messageByCallId = MessageRepo.get().getMessageByCallId(messageRecord.authToken);
        if (MimeTypeUtil.parseMimeType(messageByCallId.content) == MimeType.Document) {
            PreviewGenerator pdfPreview = AppUtils.getPdfPreview(messageByCallId);
            // getPdfPreview can return null, and then no preview is sent.
            if (pdfPreview != null) {
                pdfPreview.send();
            }
        }
    }
}
