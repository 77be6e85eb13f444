/*
 * Declares top-up log operations beyond BaseDao: pending top-up ids, a status update by top-up id,
 * and cursor and list reads.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import android.database.Cursor;

import com.elvalio.itelmobiledialer.appDatabase.entities.TopUpLog;

import java.util.List;

public interface TopUpLogDao extends BaseDao<TopUpLog> {

    int[] getPendingTopUpID();

    void updateTopUpLog(final int topUpId, final int status);


    Cursor getTopUpLogs();

    List<TopUpLog> getAll();


}
