/*
 * Room queries over the LOG call-log table; the filtered lists also join contacts, subscriber and
 * block. Every list and count query except isCallIDPresentInAllCallList requires is_deleted = 0,
 * so marked rows stay stored but drop out of results. The filtered queries return one row per
 * callId, newest first.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Query;

import com.elvalio.itelmobiledialer.appDatabase.entities.CallLog;

import app.calllog.ui.CallLogEntry;
import dashboard.shortcut.calls.FrequentCallItem;

import java.util.List;

/**
 * The call log. Deletes only mark rows (is_deleted), except delete and clearTable.
 */
@Dao
public interface CallLogDao extends BaseDao<CallLog> {

    /**
     * Only rows whose callId equals callID change; a null callID matches none, because = NULL is
     * never true.
     */
    @Query("UPDATE LOG SET type=:type, duration=:duration WHERE callId=:callID")
    void updateCallLogTypeAndDuration(String callID, int type, long duration);

    @Query("UPDATE LOG SET call_rate=:callRate, type=:type, duration=:duration WHERE callId=:callID")
    void updateCallLogTypeCostAndDuration(String callID, int type, long duration, double callRate);

    /**
     * Marks every row with this callId, so a callId stored on several rows hides all of them at
     * once.
     */
    @Query("UPDATE LOG SET is_deleted=1 WHERE callId=:callID")
    void DeleteByCallID(String callID);

    @Query("UPDATE LOG SET is_deleted=1 WHERE _id=:id")
    void deleteById(int id);

    /**
     * WHERE 1=1 selects every row; the rows stay stored, and isCallIDPresentInAllCallList still
     * counts them.
     */
    @Query("UPDATE LOG SET is_deleted=1 WHERE 1=1")
    void deleteAll();

    @Query("DELETE FROM LOG WHERE 1=1")
    void clearTable();

    /**
     * Clears the recording path on every row that points at recordingFile, marked rows included,
     * and leaves is_deleted alone.
     */
    @Query("UPDATE LOG SET record_file_path=NULL WHERE record_file_path=:recordingFile")
    void deleteRecordingByRecordingFile(String recordingFile);

    @Query("SELECT * FROM log WHERE is_deleted = 0")
    List<CallLog> getAll();

    @Query("SELECT * FROM LOG WHERE is_deleted = 0 AND type=2")
    List<CallLog> getMissedCall();

    @Query("SELECT * FROM log WHERE number=:number AND is_deleted = 0")
    List<CallLog> getAllByNumber(String number);

    @Query("SELECT * FROM LOG WHERE callId=:callID AND is_deleted = 0 ORDER BY _id DESC")
    List<CallLog> getCallLogByCallId(String callID);

    @Query("SELECT * FROM LOG WHERE number=:number AND is_deleted = 0 ORDER BY _id DESC")
    List<CallLog> getCallLogByNumber(String number);

    @Query("SELECT * FROM log WHERE is_deleted = 0 order by date desc")
    LiveData<List<CallLog>> getAllLive();

    @Query("SELECT * FROM log WHERE number=:number AND is_deleted = 0 ORDER BY date DESC")
    LiveData<List<CallLog>> getAllLiveByNumber(String number);

    @Query("SELECT * FROM log WHERE is_deleted = 0 order by date desc")
    DataSource.Factory<Integer, CallLog> getAllLivePaged();

    /**
     * text goes straight into LIKE, so the caller adds the wildcards: "%55%" matches any row whose
     * number, processed_number or contact name contains 55. isBlocked counts block rows for the
     * processed number, so it can exceed 1.
     */
    @Query("SELECT callId,c.number as number,l.processed_number as processedNumber,c.name as name, email as emailId,(select count(*) from block b where b.number=l.processed_number) as isBlocked,type, date, duration, call_type,record_file_path,call_rate,is_video_call,groupid,s.presencestate as 'onlineStatus', displayname FROM log l left join contacts c on (l.processed_number=c.processed_number)left join subscriber s on (l.processed_number=s.number)where l.is_deleted = 0 AND type=:newState and (l.number like :text OR l.processed_number like :text or c.name like :text) group by callId order by date desc")
    DataSource.Factory<Integer, CallLogEntry> getMissedCallLivePagedFiltered(String text, int newState);

    /**
     * Counts non-deleted calls per number and returns the limit most frequent numbers; _id comes
     * from one row of each group. The caller closes the cursor.
     */
    @Query("SELECT  _id,  number, count(number) AS cnt FROM LOG WHERE is_deleted = 0 GROUP BY number ORDER BY cnt DESC LIMIT :limit ")
    Cursor getMostCalledLogs(int limit);

    /**
     * Matches rows whose callId is a prefix of callID, the reverse of the usual LIKE: a stored
     * callId "ab" matches the argument "ab12", because "ab12" LIKE "ab%". Marked rows count too.
     */
    @Query("SELECT count(*) FROM LOG WHERE :callID like callId||'%'")
    int isCallIDPresentInAllCallList(String callID);

    /**
     * Returns null when no non-deleted row exists.
     */
    @Query("SELECT number FROM LOG WHERE is_deleted = 0 ORDER BY date DESC LIMIT 1")
    String lastDialerNumber();

    /**
     * The comparison is strict: a call whose duration equals sec is not counted.
     */
    @Query("SELECT count(*) AS cnt FROM LOG WHERE duration > :sec and type = 0 AND is_deleted = 0")
    int callLogCountOverSpecificDuration(long sec);

    /**
     * At most eight numbers, most-called first.
     */
    @Query("SELECT number AS number,COUNT(*) AS count FROM LOG WHERE is_deleted = 0 GROUP BY number ORDER BY COUNT(*) DESC LIMIT 8")
    LiveData<List<FrequentCallItem>> getFrequentCaller();

    @Query("SELECT callId,c.number as number,l.processed_number as processedNumber,c.name as name, c.email as emailId,(select count(*) from block b where b.number=l.processed_number) as isBlocked,type, date, duration, call_type,record_file_path,call_rate,is_video_call,groupid,s.presencestate as 'onlineStatus', displayname FROM log l left join contacts c on (l.processed_number=c.processed_number)left join subscriber s on (l.processed_number=s.number)where l.is_deleted = 0 AND (l.number like :text OR l.processed_number like :text or c.name like :text )group by callId order by date desc")
    DataSource.Factory<Integer, CallLogEntry> getAllLivePagedFiltered(String text);

    /**
     * Same filter, joins, grouping and order as getAllLivePagedFiltered, keeping only callId as
     * stableId, so for the same text this list lines up position for position with that paged
     * list.
     */
    @Query("select stableId from(SELECT callId as stableId,(select count(*) from block b where b.number=l.processed_number) as isBlocked,type, date, duration, call_type,record_file_path,call_rate,is_video_call,groupid,s.presencestate as 'onlineStatus', displayname FROM log l left join contacts c on (l.processed_number=c.processed_number)left join subscriber s on (l.processed_number=s.number)where l.is_deleted = 0 AND (l.number like :text OR l.processed_number like :text or c.name like :text) group by callId order by date desc)")
    LiveData<List<String>> getAllStableIdsFiltered(String text);
}
