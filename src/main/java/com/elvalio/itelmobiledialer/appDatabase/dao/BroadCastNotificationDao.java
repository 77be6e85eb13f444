/*
 * Stores server notifications and tracks, for each row, whether the user has seen it or removed
 * it.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.elvalio.itelmobiledialer.appDatabase.entities.BroadCastNotification;

import java.util.List;

/**
 * Notifications broadcast by the server to all users.
 */
@Dao
public interface BroadCastNotificationDao extends BaseDao<BroadCastNotification> {

    /**
     * Marks the notification deleted; the row stays so a later fetch does not insert it again.
     */
    @Query("UPDATE broadcast_notification SET is_deleted = 1 WHERE _id = :id")
    void deleteNotificationById(int id);

    /**
     * Unseen, undeleted notifications, newest time first; the list updates as the table changes.
     */
    @Query("SELECT * FROM broadcast_notification WHERE seen = 0 AND is_deleted = 0 ORDER BY time DESC")
    LiveData<List<BroadCastNotification>> getAllNewNotifications();

    @Query("SELECT * FROM broadcast_notification WHERE is_deleted = 0 ORDER BY time DESC")
    LiveData<List<BroadCastNotification>> getAllNotification();

    /**
     * Counts exactly the rows that getAllNewNotifications would list.
     */
    @Query("SELECT COUNT(*) FROM broadcast_notification WHERE seen = 0 AND is_deleted = 0")
    LiveData<Integer> getNewNotificationCount();

    /**
     * Also true for a soft-deleted row, since is_deleted is not checked.
     */
    @Query("SELECT COUNT(*) FROM broadcast_notification WHERE _id = :id")
    boolean isNotificationHasAlreadyInserted(int id);

    /**
     * Sets seen on every unseen row, including rows already marked deleted.
     */
    @Query("UPDATE broadcast_notification SET seen = 1 WHERE seen = 0")
    void makeAllNewNotificationAsSeen();

    @Query("UPDATE broadcast_notification SET seen = 1 WHERE _id = :id")
    void markNotificationAsSeen(int id);
}
