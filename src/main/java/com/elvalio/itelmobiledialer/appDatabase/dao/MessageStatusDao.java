/*
 * Room queries over per-member delivery and seen times, keyed by caller id and member number. The
 * two count methods count rows whose times are positive, giving how many members got or saw one
 * message. The cursor queries add those counts per caller id, joined with an eligible-member
 * count. The caller must close those cursors.
 */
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

    /**
     * LIMIT 1 returns the first match and ignores any duplicates; when no row matches, Room
     * returns null.
     */
    @Query("SELECT * FROM message_status_table where callerid = :callerId AND number = :number LIMIT 1")
    MessageStatus getMessageStatusByCallerIdAndNumber(String callerId, String number);

    @Query("SELECT * FROM MESSAGE_STATUS_TABLE WHERE callerid=:callerid")
    LiveData<List<MessageStatus>> getMessageStatusesByCallerId(String callerid);

    /**
     * A row counts as delivered if either time is positive, so a seen-only row counts too. For
     * rows (seen 5, delivered 0), (0, 3) and (0, 0) the result is 2.
     */
    @Query("SELECT COUNT(*) FROM MESSAGE_STATUS_TABLE WHERE callerid = :callerId AND (seen_time > 0 OR delivery_time > 0)")
    int getMessageDeliverCountByCallerId(String callerId);

    /**
     * Counts only rows with a positive seen time. For the same three rows the result is 1.
     */
    @Query("SELECT COUNT(*) FROM MESSAGE_STATUS_TABLE WHERE callerid = :callerId AND seen_time > 0")
    int getMessageSeenCountByCallerId(String callerId);

    /**
     * The caller owns the returned cursor and must close it.
     */
    @Query("SELECT q1.callerid, q2.eligibleCount, q2.seenCount, q2.deliveryCount FROM (SELECT gmt.callerid AS callerid, Max(gmt.date) AS date FROM MESSAGES gmt GROUP BY gmt.groupid) AS q1  INNER JOIN (SELECT st.callerid AS callerid,et.eligibleCount AS eligibleCount, SUM(CASE WHEN st.seen_time<>0 THEN 1 ELSE 0 END) AS seenCount, SUM(CASE WHEN st.delivery_time<>0 THEN 1 ELSE 0 END) AS deliveryCount FROM MESSAGE_STATUS_TABLE st LEFT JOIN GROUP_MESSAGE_ELIGIBLE_TABLE et  ON st.callerid=et.callerid GROUP BY st.callerid) AS q2 ON q1.callerid = q2.callerid")
    Cursor lastMessageSeenDeliveryCountWithGroupMemberCount();

    /**
     * Seen and delivery times here count when nonzero rather than positive. The WHERE test on
     * et.groupid is false when the LEFT JOIN finds no eligible row, so such caller ids give no
     * result row.
     */
    @Query("SELECT st.callerid AS callerid,et.eligibleCount AS eligibleCount, SUM(CASE WHEN st.seen_time<>0 THEN 1 ELSE 0 END) AS seenCount, SUM(CASE WHEN st.delivery_time<>0 THEN 1 ELSE 0 END) AS deliveryCount FROM MESSAGE_STATUS_TABLE st LEFT JOIN GROUP_MESSAGE_ELIGIBLE_TABLE et  ON st.callerid=et.callerid  WHERE et.groupid=:groupid group by st.callerid")
    Cursor seenDeliveryCountWithGroupMemberCount(String groupid);
}
