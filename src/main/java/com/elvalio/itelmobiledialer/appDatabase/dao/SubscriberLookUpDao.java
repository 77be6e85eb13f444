/*
 * Declares subscriber lookup storage on top of BaseDao: an existence check by subscriber, deletion
 * of one or all entries, and a Cursor over stored entries.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import android.database.Cursor;

import com.elvalio.itelmobiledialer.appDatabase.entities.SubscriberLookUp;

public interface SubscriberLookUpDao extends BaseDao<SubscriberLookUp>
{
    //Check if numborExists
    boolean checkIfSubscriberLookExists(String subscriber);

    //Delete saved subscriber Search Information
    void deleteSubscriberLookup(String subscriber);

    void deleteAllSubscribers();

    Cursor getSubscriberLookUpCursor();

}
