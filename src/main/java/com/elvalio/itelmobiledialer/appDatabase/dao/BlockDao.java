/*
 * Reads and writes the blocked-number list, where each row is found by its number string.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.elvalio.itelmobiledialer.appDatabase.entities.Block;

import java.util.List;

/**
 * The numbers the user blocked.
 */
@Dao
public interface BlockDao extends BaseDao<Block> {

    /**
     * Matches the number exactly as stored, so a differently formatted copy of the same number
     * counts as not blocked, and a null number never matches.
     */
    @Query("SELECT COUNT(*) FROM block WHERE number = :number")
    boolean isBlockedContact(String number);

    @Query("SELECT COUNT(*) FROM block WHERE number = :number")
    LiveData<Boolean> isBlockedContactLive(String number);

    @Query("SELECT * FROM block WHERE number = :number LIMIT 1")
    Block getBlockedContact(String number);

    @Query("DELETE FROM block WHERE number = :number")
    void deleteBlockContact(String number);

    @Query("DELETE FROM block")
    void deleteAllBlockContacts();

    /**
     * Deletes every row whose number is not in the list, leaving only the listed numbers that were
     * already stored.
     */
    @Query("DELETE FROM block WHERE number NOT IN (:numbers)")
    void deleteBlockContactsNotIn(List<String> numbers);
}
