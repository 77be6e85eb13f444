package com.elvalio.itelmobiledialer.appDatabase.dao;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;

import java.util.List;

/**
 * Writes shared by every DAO. Inserts replace a row with the same key; delete and update match
 * the row by its key.
 */
public interface BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(T item);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> insertAll(List<T> items);

    @Delete
    int delete(T item);

    @Update
    int update(T item);
}
