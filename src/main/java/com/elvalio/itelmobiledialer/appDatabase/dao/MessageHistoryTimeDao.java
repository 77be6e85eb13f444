/*
 * Declares the data access for message history timeline entries, adding to the shared BaseDao
 * operations lookups and deletes keyed by user, group or number strings; two of the queries return
 * raw cursors, which the caller has to close.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import android.database.Cursor;

import com.elvalio.itelmobiledialer.appDatabase.entities.MessageHistoryTime;

import java.util.List;

public interface MessageHistoryTimeDao extends BaseDao<MessageHistoryTime> {

    public void deleteSelectedTimeLineEntries(List<String> ownerIds);

    public Cursor getTimeLineItemOrderByUserOrGroupIDAndStartDate(List<String> listGroupOrNumber);

    public List<String> getAllGroupOrNumber();

    public Cursor getTimeLineItemByUserOrGroupID(String userID);

    List<MessageHistoryTime> getAll();
}
