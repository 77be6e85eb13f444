/*
 * Keeps, per message and group member, the times the message was delivered and seen. delivered and
 * seen both read the stored row or start a fresh one, set a time and write the whole row back
 * through the DAO. The other methods pass straight through to the DAO for bulk insert, listing,
 * live observation and counts.
 */
package com.elvalio.itelmobiledialer.appDatabase.repo;

import androidx.lifecycle.LiveData;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.appDatabase.dao.MessageStatusDao;
import com.elvalio.itelmobiledialer.appDatabase.entities.MessageStatus;

import java.util.List;

/**
 * When each member of a group received and saw a message. Runs on the calling thread, so callers
 * use it from Executor.
 */
public class MessageStatusRepo {
    private static final MessageStatusRepo ourInstance = new MessageStatusRepo();

    public static MessageStatusRepo get() {
        return ourInstance;
    }

    private MessageStatusRepo() {
    }

    /**
     * The DAO is looked up through AppDatabase.get() on every call instead of being held in a
     * field.
     */
    private static MessageStatusDao dao() {
        return AppDatabase.get().messageStatusDao();
    }

    /**
     * Returns the stored row for this message and member, or a new one holding just these two ids
     * when none exists, so delivered and seen can treat both cases alike.
     */
    private static MessageStatus statusOf(String callerId, String number) {
        MessageStatus status = dao().getMessageStatusByCallerIdAndNumber(callerId, number);
        if (status == null) {
            status = MessageStatus.newBuilder().callerId(callerId).number(number).build();
        }
        return status;
    }

    public void delivered(String callerId, String number, long time) {
        MessageStatus status = statusOf(callerId, number);
        status.deliveryTime = time;
        // The whole row is written back, so a seen time already on it is carried along unchanged.
        dao().insert(status);
    }

    /**
     * A message seen is also delivered; a delivery time already stored stays.
     */
    public void seen(String callerId, String number, long time) {
        MessageStatus status = statusOf(callerId, number);
        status.seenTime = time;
        // Zero means no delivery was recorded: seen at 1500 with no delivery stores 1500 for both
        // times, while an earlier delivery at 1200 stays 1200.
        if (status.deliveryTime == 0) {
            status.deliveryTime = time;
        }
        dao().insert(status);
    }

    public void insertAll(List<MessageStatus> statuses) {
        dao().insertAll(statuses);
    }

    public List<MessageStatus> getAll() {
        return dao().getAll();
    }

    public LiveData<List<MessageStatus>> getMessageStatusesByCallerId(String callerId) {
        return dao().getMessageStatusesByCallerId(callerId);
    }

    public int getMessageSeenCountByCallerId(String callerId) {
        return dao().getMessageSeenCountByCallerId(callerId);
    }

    public int getMessageDeliverCountByCallerId(String callerId) {
        return dao().getMessageDeliverCountByCallerId(callerId);
    }
}
