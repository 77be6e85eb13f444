/*
 * Room queries over the subscriber table, keyed by phone number. They test whether numbers belong
 * to subscribers, read and update presence, the image hash and the end-to-end key and seed, and
 * list subscribers by name through cursors or LiveData. The list methods return cursors that the
 * caller must close. Search methods use the query string unchanged as a LIKE pattern.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.elvalio.itelmobiledialer.appDatabase.entities.Subscriber;

import e2e.signal.StringTriple;

import java.util.List;

/**
 * Contacts who use the app, with presence and end-to-end keys.
 */
@Dao
public interface SubscriberDao extends BaseDao<Subscriber> {

    /**
     * Room maps the count to a boolean: any count above zero gives true, so duplicate rows still
     * give true.
     */
    @Query("SELECT COUNT(*) FROM subscriber WHERE number = :number")
    boolean isSubscriber(String number);

    /**
     * Only input numbers that have a row come back. A number stored in several rows is returned
     * once per row.
     */
    @Query("SELECT number FROM subscriber WHERE number IN (:numbers)")
    List<String> getSubscriberNumbers(List<String> numbers);

    @Query("SELECT * FROM subscriber WHERE number = :number LIMIT 1")
    Subscriber getSubscriberByNumber(String number);

    @Query("SELECT presencenote FROM subscriber WHERE number = :number LIMIT 1")
    String getPresenceNote(String number);

    @Query("DELETE FROM subscriber")
    void deleteAllSubscribers();

    /**
     * Updates every row with this number. An unknown number changes nothing and raises no error.
     */
    @Query("UPDATE subscriber SET presencestate = :presenceState WHERE number = :number")
    void updatePresenceState(String number, int presenceState);

    /**
     * All three columns are overwritten together. A null note or time stores NULL, and the time is
     * written as a raw long.
     */
    @Query("UPDATE subscriber SET presencestate = :presenceState, presencenote = :presenceNote, last_online_time = :lastOnlineTime WHERE number = :number")
    void updatePresence(String number, int presenceState, String presenceNote, Long lastOnlineTime);

    @Query("UPDATE subscriber SET presencenote = :presenceNote WHERE number = :number")
    void updatePresenceNote(String number, String presenceNote);

    @Query("UPDATE subscriber SET buddy_public_key = :publicKey, buddy_seed = :seed WHERE number = :number")
    void updateE2EPublicKeyAndSeedForBuddy(String number, String publicKey, String seed);

    /**
     * Has no WHERE clause, so every subscriber gets the same state.
     */
    @Query("UPDATE subscriber SET presencestate = :presenceState")
    void resetPresence(int presenceState);

    @Query("SELECT * FROM subscriber ORDER BY name COLLATE NOCASE")
    Cursor getSubscriberCursor();

    /**
     * The query string is used as the LIKE pattern as it stands, so the caller adds wildcards. For
     * example, "%ann%" matches any name or number containing "ann"; without wildcards the whole
     * value must match.
     */
    @Query("SELECT * FROM subscriber WHERE name LIKE :query OR number LIKE :query ORDER BY name COLLATE NOCASE")
    Cursor getSubscriberSearch(String query);

    /**
     * Rows with an empty-string key are left out as well as rows where the key is NULL.
     */
    @Query("SELECT * FROM subscriber WHERE buddy_public_key IS NOT NULL AND buddy_public_key != '' ORDER BY name COLLATE NOCASE")
    Cursor getE2ESubscriber();

    @Query("SELECT * FROM subscriber WHERE buddy_public_key IS NOT NULL AND buddy_public_key != '' AND (name LIKE :query OR number LIKE :query) ORDER BY name COLLATE NOCASE")
    Cursor getE2ESubscriberSearch(String query);

    @Query("SELECT * FROM subscriber")
    LiveData<List<Subscriber>> getSubscriberLive();

    @Query("SELECT subscriberimagehash FROM subscriber WHERE number = :number LIMIT 1")
    String getSubscriberHash(String number);

    /**
     * Sets the hash to NULL and keeps the row, so getSubscriberHash returns null afterwards.
     */
    @Query("UPDATE subscriber SET subscriberimagehash = NULL WHERE number = :number")
    void deleteSubscriberHash(String number);

    /**
     * The key and seed fill first and second; third is always NULL. The method returns null when
     * the number has no row.
     */
    @Query("SELECT buddy_public_key AS first, buddy_seed AS second, NULL AS third FROM subscriber WHERE number = :number LIMIT 1")
    StringTriple getE2EPublicKeyAndSeedForBuddy(String number);
}
