package com.elvalio.itelmobiledialer.appDatabase.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.elvalio.itelmobiledialer.appDatabase.entities.MessageStatus;

import java.util.List;

/**
 * Delivery and seen times of a group message, one row per member number.
 */
@Dao
public interface MessageStatusDao extends BaseDao<MessageStatus> {

    @Query("SELECT * FROM MESSAGE_STATUS_TABLE")
    List<MessageStatus> getAll();

    @Query("SELECT * FROM message_status_table where callerid = :callerId AND number = :number LIMIT 1")
    MessageStatus getMessageStatusByCallerIdAndNumber(String callerId, String number);

    @Query("SELECT * FROM MESSAGE_STATUS_TABLE WHERE callerid=:callerid")
    LiveData<List<MessageStatus>> getMessageStatusesByCallerId(String callerid);

    @Query("SELECT COUNT(*) FROM MESSAGE_STATUS_TABLE WHERE callerid = :callerId AND (seen_time > 0 OR delivery_time > 0)")
    int getMessageDeliverCountByCallerId(String callerId);

    @Query("SELECT COUNT(*) FROM MESSAGE_STATUS_TABLE WHERE callerid = :callerId AND seen_time > 0")
    int getMessageSeenCountByCallerId(String callerId);

    /**
     * The caller owns the returned cursor and must close it.
     */
    Cursor lastMessageSeenDeliveryCountWithGroupMemberCount();

    Cursor seenDeliveryCountWithGroupMemberCount(String groupid);
}
