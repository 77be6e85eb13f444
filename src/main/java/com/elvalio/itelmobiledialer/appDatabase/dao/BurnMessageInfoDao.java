/*
 * Room data access for the BURN_MESSAGE_INFO table: it deletes rows by caller id or by number,
 * reads every row as entities or as a cursor, and for one number reads its burn_timer_index and
 * whether any row exists.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import android.database.Cursor;

import androidx.room.Dao;
import androidx.room.Query;

import com.elvalio.itelmobiledialer.appDatabase.entities.BurnMessageInfo;

import java.util.List;

@Dao
public interface BurnMessageInfoDao extends BaseDao<BurnMessageInfo> {

    @Query("DELETE FROM BURN_MESSAGE_INFO WHERE callerid=:callerId")
    void deleteBurnMessageEntryByCallerId(String callerId);

    @Query("DELETE FROM BURN_MESSAGE_INFO WHERE number=:number")
    void deleteBurnMessageEntryByNumber(String number);

    @Query("SELECT * FROM BURN_MESSAGE_INFO")
    List<BurnMessageInfo> getAll();

    /**
     * The caller owns the returned cursor and must close it.
     */
    @Query("SELECT * FROM BURN_MESSAGE_INFO")
    Cursor getAllBurnMessageInfoCursor();

    @Query("SELECT burn_timer_index FROM BURN_MESSAGE_INFO WHERE number=:number")
    int getBurnTimerIndex(String number);

    /**
     * The COUNT(*) result is returned as a boolean, so any count of one or more reads as true.
     */
    @Query("SELECT COUNT(*) FROM BURN_MESSAGE_INFO WHERE number=:number")
    boolean isBurnTimeEntryAvailable(String number);
}
