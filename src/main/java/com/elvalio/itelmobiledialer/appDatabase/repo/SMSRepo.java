/*
 * Maps SMS log records to rows in the messages table and back. createSMSLog writes a row and toSms
 * rebuilds a record from one for the read methods. The update methods change delivery status or
 * attach the query id, matching rows by request id. Status updates and deletion by query id find a
 * row only after updateQueryIdByRequestId has stored that id on it, since createSMSLog leaves it
 * unset.
 */
package com.elvalio.itelmobiledialer.appDatabase.repo;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.appDatabase.dao.MessageDao;
import com.elvalio.itelmobiledialer.appDatabase.entities.Message;
import com.elvalio.itelmobiledialer.chat.mimeType.MimeType;
import com.elvalio.itelmobiledialer.signalling.data.MessageDeliveryStatus;

import app.sms.queue.SmsLogRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * SMS sent through the app. They are kept in the messages table as outgoing SMS (message type
 * MESSAGE_TYPE_SMS), keyed by the request id of the send and later found by the server's query
 * id. Runs on the calling thread, so callers use it from Executor.
 */
public class SMSRepo {
    /**
     * Stored in messageType so SMS rows can be told apart from other messages in the same table;
     * getPendingSMS filters on it.
     */
    public static final int MESSAGE_TYPE_SMS = 3;

    private static final SMSRepo ourInstance = new SMSRepo();

    public static SMSRepo get() {
        return ourInstance;
    }

    private SMSRepo() {
    }

    private static MessageDao dao() {
        return AppDatabase.get().messageDao();
    }

    public void createSMSLog(SmsLogRecord sms) {
        Message message = new Message();
        // A missing request id, destination or text becomes an empty string rather than null;
        // groupId is copied as is and may stay null.
        message.callerId = sms.requestId != null ? sms.requestId : "";
        message.number = sms.destination != null ? sms.destination : "";
        message.groupId = sms.groupId;
        message.content = sms.message != null ? sms.message : "";
        // The send time fills both date and displayTime, while received records when the row was
        // written.
        message.date = new Date(sms.timestamp);
        message.displayTime = sms.timestamp;
        message.received = new Date(System.currentTimeMillis());
        message.deliveryStatus = sms.status;
        message.messageType = MESSAGE_TYPE_SMS;
        message.mimeType = MimeType.Text;
        // The row is flagged as already decrypted and ready for view from the moment it is
        // written.
        message.isDecrypted = 1;
        message.isImReadyForView = true;
        dao().insert(message);
    }

    public void updateSMSDeliveryStatusByRequestId(String requestId, int status) {
        dao().updateDeliveryStatusByCallId(requestId, status);
    }

    public void updateSMSDeliveryStatusByQueryId(String queryId, int status) {
        dao().updateDeliveryStatusByQueryId(queryId, status);
    }

    public void updateQueryIdByRequestId(String requestId, String queryId) {
        dao().updateQueryIdByCallId(requestId, queryId);
    }

    public boolean isGroupMessageSuccessful(String requestId) {
        // True only when the stored status equals the Successful value; any other status gives
        // false.
        return dao().getDeliveryStatus(requestId) == MessageDeliveryStatus.Successful.getValue();
    }

    public String getGroupIDByRequestId(String requestId) {
        return dao().getGroupIdByCallId(requestId);
    }

    public void deleteSMSByQueryId(String queryId) {
        dao().deleteByQueryId(queryId);
    }

    /**
     * The SMS logged under this request id, or null.
     */
    public SmsLogRecord getSMSByRequestId(String requestId) {
        Message message = dao().getMessageByCallId(requestId);
        return message == null ? null : toSms(message);
    }

    /**
     * The SMS still waiting to be sent (status 0, as they are logged while offline), oldest first.
     */
    public List<SmsLogRecord> getPendingSMS() {
        List<SmsLogRecord> pending = new ArrayList<>();
        // The status query is not limited to one message type, so rows that are not SMS are
        // skipped here.
        for (Message message : dao().getMessagesByDeliveryStatus(0)) {
            if (message.messageType == MESSAGE_TYPE_SMS) {
                pending.add(toSms(message));
            }
        }
        // Sorting happens after filtering: records stamped 300, 100 and 200 come back as 100, 200,
        // 300.
        Collections.sort(pending, (first, second) -> Long.compare(first.timestamp, second.timestamp));
        return pending;
    }

    /**
     * Reverses createSMSLog: the timestamp comes from date when it is set, else from displayTime,
     * and the int status is narrowed to a short.
     */
    private static SmsLogRecord toSms(Message message) {
        return SmsLogRecord.newBuilder()
                .setRequestId(message.callerId)
                .setDestination(message.number)
                .setGroupId(message.groupId)
                .setMessage(message.content)
                .setTimestamp(message.date != null ? message.date.getTime() : message.displayTime)
                .setStatus((short) message.deliveryStatus)
                .build();
    }
}
