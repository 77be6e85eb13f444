/*
 * Declares retry-table queries keyed by caller ID, on top of the insert, update and delete
 * operations inherited from BaseDao.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import com.elvalio.itelmobiledialer.appDatabase.entities.RetryEntry;

import java.util.List;

public interface RetryDao extends BaseDao<RetryEntry> {

    boolean checkRetryExistsByCallerId(String callerId);

    int getRetryCountByCallerId(String callerId);

    int deleteRetryByCallerId(String callerId);

    List<RetryEntry> getAll();
}
