/*
 * Room access to messageHistoryTimeline with CallerIdRecord as the row type: replacing inserts, a
 * to_date update by id, full and grouped reads, and a raw cursor lookup by group_or_user.
 */
package app.messagehistory.dao;

import android.database.Cursor;

import androidx.room.Dao;
import androidx.room.Query;

import app.callerid.CallerIdRecord;

import java.util.List;

@Dao
public interface MessageHistoryDao extends EntityInserter<CallerIdRecord>{

    @Query("UPDATE messageHistoryTimeline SET to_date = :to_date WHERE id=:id")
    void updateToDate(String id, long to_date);


    /**
     * SQLite returns one row per group_or_user, taken from an unspecified row in each group.
     */
    @Query("SELECT * FROM messageHistoryTimeline group by group_or_user")
    List<CallerIdRecord> getGroupedHistory();

    @Query("SELECT * FROM messageHistoryTimeline")
    List<CallerIdRecord> getAll();

    @Query("SELECT * FROM messageHistoryTimeline WHERE group_or_user=:groupOrUser")
    Cursor getTimeLineItemByUserOrGroupID(String groupOrUser);
}
