/*
 * Declares queries over RATE_TABLE: reading every rate as a list or as a cursor, and removing all
 * rows at once.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import android.database.Cursor;

import androidx.room.Dao;
import androidx.room.Query;

import com.elvalio.itelmobiledialer.appDatabase.entities.Rate;

import java.util.List;

@Dao
public interface RateDao extends BaseDao<Rate> {

    @Query("SELECT * FROM RATE_TABLE")
    List<Rate> getAll();


    @Query("DELETE FROM RATE_TABLE")
    void deleteAllRates();

    @Query("SELECT * FROM RATE_TABLE")
    Cursor getRates();
}
