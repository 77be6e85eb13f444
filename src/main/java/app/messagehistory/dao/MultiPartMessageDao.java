/*
 * Room access to the MULTIPARTMESSAGES table with CallerIdSettings as the row type: replacing
 * inserts, deletes by calleridlocal, and single-value lookups of from_tag by callerid and of
 * calleridlocal by date.
 */
package app.messagehistory.dao;

import android.database.Cursor;

import androidx.room.Dao;
import androidx.room.Query;

import app.callerid.CallerIdSettings;

@Dao
public interface MultiPartMessageDao extends EntityInserter<CallerIdSettings> {
    @Query("DELETE FROM MULTIPARTMESSAGES WHERE calleridlocal=:localCallId")
    void deleteMultiPartMessage(String localCallId);

    @Query("SELECT * FROM MULTIPARTMESSAGES WHERE calleridlocal=:localCallId")
    Cursor getMultiPartMessagesByCallerIDLocal(String localCallId);

    @Query("SELECT from_tag FROM MULTIPARTMESSAGES WHERE callerid=:callerId LIMIT 1")
    String getFromTag(String callerId);

    @Query("SELECT calleridlocal FROM MULTIPARTMESSAGES WHERE date=:timestamp LIMIT 1")
    String getlocalCallIDFromTimeStamp(long timestamp);

    /**
     * Deletes the parts with multipart_number at or above number; with number 3, parts below 3 are
     * kept.
     */
    @Query("DELETE FROM MULTIPARTMESSAGES WHERE calleridlocal=:localCallId AND multipart_number>=:number")
    void deleteMultiPartMessage(String localCallId, int number);
}
