/*
 * Sends the message identified by ocid through the owner MessageSender2, then writes the
 * SessionSettings record to the message log, in that order. When PendingSearchState.pendingFlag is
 * set, the task first reads the first row whose ocid equals PendingSearchState.pendingText. It
 * copies that row's content, number and file path, plus the pending text itself, into the record
 * before logging. The flow matches LoadQuotedDocumentTask step for step, except that no document
 * preview is made afterwards.
 */
package app.chat.sendtasks;

import android.database.Cursor;

import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

import app.chat.DateUtils;
import app.dialer.model.SessionSettings;
import app.chat.mime.MimeTypeUtil;
import chat.messageops.PendingSearchState;

import java.util.Objects;

/**
 * Runnable holding the owner sender, the record to log and the ocid to send, all fixed at
 * construction.
 */
public final class LoadQuotedMessageTask implements Runnable {
    public final String ocid;
    public final MessageSender2 owner;
    public final SessionSettings messageRecord;

    public LoadQuotedMessageTask(MessageSender2 owner, SessionSettings messageRecord, String ocid) {
        this.owner = owner;
        this.messageRecord = messageRecord;
        this.ocid = ocid;
    }

    @Override
    public final void run() {
        // Throws NullPointerException before any database work if the task was built without an
        // owner.
        Objects.requireNonNull(owner);
        // Static shared state read at run time, not at construction, so a flag changed between
        // scheduling and running changes which branch is taken.
        if (PendingSearchState.pendingFlag) {
            Cursor messagesByOCID = MessageRepo.get().getMessagesByOCID(PendingSearchState.pendingText);
            // An empty or null cursor skips the copying, but the message is still sent and logged
            // below.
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
                // Reads the next row and then moves back with moveToPrevious, so the later reads
                // start from the first row again.
                if (!messagesByOCID.isLast()) {
                    messagesByOCID.moveToNext();
                    messagesByOCID.getShort(messagesByOCID.getColumnIndex("messagetype"));
                    long otherDate = messagesByOCID.getLong(messagesByOCID.getColumnIndex("date"));
                    messagesByOCID.getString(messagesByOCID.getColumnIndex("number"));
                    messagesByOCID.moveToPrevious();
                    DateUtils.dayOf(date).equals(DateUtils.dayOf(otherDate));
                }
                // Type 1 rows are compared with the next row on type and number; other types only
                // on type. The cursor is moved back to the first row in both cases.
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
                // Maps content to region, number to deviceId, the "filepath" column to deviceModel
                // and the pending ocid to timezone.
                messageRecord.region = messageContent;
                messageRecord.deviceId = number;
                messageRecord.deviceModel = filePath;
                messageRecord.timezone = PendingSearchState.pendingText;
            }
            // Closed in both the found and not-found cases; only a null cursor skips it.
            if (messagesByOCID != null) {
                messagesByOCID.close();
            }
            // Both branches send first and log second, passing the record's authToken along with
            // the ocid.
            owner.sendMessage(ocid, messageRecord.authToken);
            MessageRepo.get().createMessageLog(messageRecord);
        } else {
            owner.sendMessage(ocid, messageRecord.authToken);
            MessageRepo.get().createMessageLog(messageRecord);
        }
    }
}
