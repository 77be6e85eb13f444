/*
 * Room DAO with a LiveData of every working_time row and a delete of all rows, alongside the
 * BaseDao operations it inherits.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.elvalio.itelmobiledialer.appDatabase.entities.WorkingTime;

import java.util.List;

/**
 * The working-time slots of the account.
 */
@Dao
public interface WorkingTimeDao extends BaseDao<WorkingTime> {

    @Query("SELECT * FROM working_time")
    LiveData<List<WorkingTime>> getWorkingTime();

    @Query("DELETE FROM working_time")
    void deleteAll();
}
