/*
 * Room queries over the contacts table, some joined with subscriber on processed_number and with
 * block. Single-number lookups test both processed_number and number, so either form of a number
 * finds the contact. The filtered searches come in pairs that share one WHERE clause: a paged list
 * of ContactResponse rows and a LiveData list of names only. Each pair narrows to all, app (a
 * subscriber row exists), favourite, blocked, not-blocked or non-app (no subscriber row) contacts,
 * then drops the numbers passed in.
 */
package com.elvalio.itelmobiledialer.appDatabase.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.Dao;
import androidx.room.Query;

import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.appDatabase.pojo.ContactNameNumber;

import app.contact.model.ContactResponse;

import java.util.List;

/**
 * The phone book contacts, keyed by processed number.
 */
@Dao
public interface ContactDao extends BaseDao<Contact> {

    /**
     * LIMIT 1 picks a single match when several rows carry the number; returns null when none
     * does.
     */
    @Query("SELECT name FROM contacts WHERE processed_number = :number OR number = :number LIMIT 1")
    String getNameByNumber(String number);

    /**
     * Matches processed_number only; the array is spread into one placeholder per element, so its
     * length sets the argument count.
     */
    @Query("SELECT * FROM contacts WHERE processed_number IN (:numbers)")
    Cursor byProcessedNumbers(String[] numbers);

    /**
     * Matches on either key, so one call can flag several rows: every row with this processed
     * number plus every row with this lookup key.
     */
    @Query("UPDATE contacts SET is_favourite = :favorite WHERE processed_number = :processedNumber OR lookup_key = :lookupKey")
    void updateFavStatus(String processedNumber, String lookupKey, boolean favorite);

    /**
     * Unlike updateFavStatus, lookup_key is not tested here.
     */
    @Query("UPDATE contacts SET is_favourite = :favorite WHERE processed_number = :processedNumber")
    void updateFavStatusByProcessedNumber(String processedNumber, boolean favorite);

    /**
     * contact_id is not the row key, so the result is a list that may hold several rows.
     */
    @Query("SELECT * FROM contacts WHERE contact_id = :contactId")
    List<Contact> getContactsById(String contactId);

    @Query("SELECT contact_id FROM contacts WHERE processed_number = :number OR number = :number LIMIT 1")
    String getContactIdByNumber(String number);

    /**
     * Runs the same query as getContactIdByNumber.
     */
    @Query("SELECT contact_id FROM contacts WHERE processed_number = :flatNumber OR number = :flatNumber LIMIT 1")
    String getContactIdByFlatNumber(String flatNumber);

    @Query("SELECT * FROM contacts WHERE processed_number = :processedNumber LIMIT 1")
    Contact getByProcessedNumber(String processedNumber);

    /**
     * Any count above zero reads as true.
     */
    @Query("SELECT COUNT(*) FROM contacts WHERE processed_number = :number OR number = :number")
    boolean isContact(String number);

    /**
     * The LiveData re-emits after changes to contacts; names sort ignoring case.
     */
    @Query("SELECT * FROM contacts WHERE is_favourite = 1 ORDER BY name COLLATE NOCASE")
    LiveData<List<Contact>> getFavContactLiveData();

    /**
     * Each number is tested against both columns; a contact that matches on both still comes back
     * once, as one row.
     */
    @Query("SELECT * FROM contacts WHERE processed_number IN (:numbers) OR number IN (:numbers)")
    List<Contact> getContactByFlatNumber(List<String> numbers);

    @Query("SELECT * FROM contacts ORDER BY name COLLATE NOCASE")
    LiveData<List<Contact>> getAllContactsLive();

    @Query("SELECT * FROM contacts ORDER BY name COLLATE NOCASE")
    List<Contact> getAll();

    /**
     * processed_number is renamed number so that rows map onto ContactNameNumber.
     */
    @Query("SELECT name, processed_number AS number, email FROM contacts")
    LiveData<List<ContactNameNumber>> getContactNameNumbersLive();

    /**
     * Deletes every contact whose contact_id is absent from contactIds; an empty list deletes
     * every contact, because SQLite treats NOT IN () as true.
     */
    @Query("DELETE FROM contacts WHERE contact_id NOT IN (:contactIds)")
    void deleteByContactIdNotIn(List<String> contactIds);

    /**
     * status is 0 only when a subscriber row has presencestate 0; a contact with no subscriber row
     * gets NULL there, fails the = 0 test and gets 1. query feeds LIKE and must carry its own
     * wildcards.
     */
    @Query("SELECT c.contact_id AS contactId, c.number AS number, c.processed_number AS processedNumber, c.name AS name, c.email AS email, c.designation AS designation, c.officeName AS officeName, c.lookup_key AS lookupKey, (CASE WHEN s.presencestate = 0 THEN 0 ELSE 1 END) AS status FROM contacts c LEFT JOIN subscriber s ON (c.processed_number = s.number) WHERE (c.name LIKE :query OR c.number LIKE :query OR c.processed_number LIKE :query) AND c.processed_number NOT IN (:numbers) ORDER BY c.name COLLATE NOCASE")
    DataSource.Factory<Integer, ContactResponse> getAllLivePagedFiltered(String query, List<String> numbers);

    /**
     * Lists the names getAllLivePagedFiltered would show, in the same order; here the subscriber
     * join adds no filter.
     */
    @Query("SELECT c.name FROM contacts c LEFT JOIN subscriber s ON (c.processed_number = s.number) WHERE (c.name LIKE :query OR c.number LIKE :query OR c.processed_number LIKE :query) AND c.processed_number NOT IN (:numbers) ORDER BY c.name COLLATE NOCASE")
    LiveData<List<String>> getAllContactNameFiltered(String query, List<String> numbers);

    /**
     * s.number IS NOT NULL keeps only contacts that found a subscriber row in the join.
     */
    @Query("SELECT c.contact_id AS contactId, c.number AS number, c.processed_number AS processedNumber, c.name AS name, c.email AS email, c.designation AS designation, c.officeName AS officeName, c.lookup_key AS lookupKey, (CASE WHEN s.presencestate = 0 THEN 0 ELSE 1 END) AS status FROM contacts c LEFT JOIN subscriber s ON (c.processed_number = s.number) WHERE s.number IS NOT NULL AND (c.name LIKE :query OR c.number LIKE :query OR c.processed_number LIKE :query) AND c.processed_number NOT IN (:numbers) ORDER BY c.name COLLATE NOCASE")
    DataSource.Factory<Integer, ContactResponse> getAppLivePagedFiltered(String query, List<String> numbers);

    @Query("SELECT c.name FROM contacts c LEFT JOIN subscriber s ON (c.processed_number = s.number) WHERE s.number IS NOT NULL AND (c.name LIKE :query OR c.number LIKE :query OR c.processed_number LIKE :query) AND c.processed_number NOT IN (:numbers) ORDER BY c.name COLLATE NOCASE")
    LiveData<List<String>> getAppContactNameFiltered(String query, List<String> numbers);

    /**
     * Only contacts with is_favourite = 1 pass.
     */
    @Query("SELECT c.contact_id AS contactId, c.number AS number, c.processed_number AS processedNumber, c.name AS name, c.email AS email, c.designation AS designation, c.officeName AS officeName, c.lookup_key AS lookupKey, (CASE WHEN s.presencestate = 0 THEN 0 ELSE 1 END) AS status FROM contacts c LEFT JOIN subscriber s ON (c.processed_number = s.number) WHERE c.is_favourite = 1 AND (c.name LIKE :query OR c.number LIKE :query OR c.processed_number LIKE :query) AND c.processed_number NOT IN (:numbers) ORDER BY c.name COLLATE NOCASE")
    DataSource.Factory<Integer, ContactResponse> getFavoriteLivePagedFiltered(String query, List<String> numbers);

    @Query("SELECT c.name FROM contacts c LEFT JOIN subscriber s ON (c.processed_number = s.number) WHERE c.is_favourite = 1 AND (c.name LIKE :query OR c.number LIKE :query OR c.processed_number LIKE :query) AND c.processed_number NOT IN (:numbers) ORDER BY c.name COLLATE NOCASE")
    LiveData<List<String>> getFavoriteContactNameFiltered(String query, List<String> numbers);

    /**
     * Blocked means the processed number appears in block.number.
     */
    @Query("SELECT c.contact_id AS contactId, c.number AS number, c.processed_number AS processedNumber, c.name AS name, c.email AS email, c.designation AS designation, c.officeName AS officeName, c.lookup_key AS lookupKey, (CASE WHEN s.presencestate = 0 THEN 0 ELSE 1 END) AS status FROM contacts c LEFT JOIN subscriber s ON (c.processed_number = s.number) WHERE c.processed_number IN (SELECT number FROM block) AND (c.name LIKE :query OR c.number LIKE :query OR c.processed_number LIKE :query) AND c.processed_number NOT IN (:numbers) ORDER BY c.name COLLATE NOCASE")
    DataSource.Factory<Integer, ContactResponse> getBlockedLivePagedFiltered(String query, List<String> numbers);

    @Query("SELECT c.name FROM contacts c LEFT JOIN subscriber s ON (c.processed_number = s.number) WHERE c.processed_number IN (SELECT number FROM block) AND (c.name LIKE :query OR c.number LIKE :query OR c.processed_number LIKE :query) AND c.processed_number NOT IN (:numbers) ORDER BY c.name COLLATE NOCASE")
    LiveData<List<String>> getBlockedContactNameFiltered(String query, List<String> numbers);

    /**
     * Complement of the blocked test: the processed number must be absent from block.number.
     */
    @Query("SELECT c.contact_id AS contactId, c.number AS number, c.processed_number AS processedNumber, c.name AS name, c.email AS email, c.designation AS designation, c.officeName AS officeName, c.lookup_key AS lookupKey, (CASE WHEN s.presencestate = 0 THEN 0 ELSE 1 END) AS status FROM contacts c LEFT JOIN subscriber s ON (c.processed_number = s.number) WHERE c.processed_number NOT IN (SELECT number FROM block) AND (c.name LIKE :query OR c.number LIKE :query OR c.processed_number LIKE :query) AND c.processed_number NOT IN (:numbers) ORDER BY c.name COLLATE NOCASE")
    DataSource.Factory<Integer, ContactResponse> getNotBlockedLivePagedFiltered(String query, List<String> numbers);

    @Query("SELECT c.name FROM contacts c LEFT JOIN subscriber s ON (c.processed_number = s.number) WHERE c.processed_number NOT IN (SELECT number FROM block) AND (c.name LIKE :query OR c.number LIKE :query OR c.processed_number LIKE :query) AND c.processed_number NOT IN (:numbers) ORDER BY c.name COLLATE NOCASE")
    LiveData<List<String>> getNotBlockedContactNameFiltered(String query, List<String> numbers);

    /**
     * The opposite of the app filter: s.number IS NULL keeps contacts the LEFT JOIN could not pair
     * with a subscriber row.
     */
    @Query("SELECT c.contact_id AS contactId, c.number AS number, c.processed_number AS processedNumber, c.name AS name, c.email AS email, c.designation AS designation, c.officeName AS officeName, c.lookup_key AS lookupKey, (CASE WHEN s.presencestate = 0 THEN 0 ELSE 1 END) AS status FROM contacts c LEFT JOIN subscriber s ON (c.processed_number = s.number) WHERE s.number IS NULL AND (c.name LIKE :query OR c.number LIKE :query OR c.processed_number LIKE :query) AND c.processed_number NOT IN (:numbers) ORDER BY c.name COLLATE NOCASE")
    DataSource.Factory<Integer, ContactResponse> getNonAppPhoneLivePagedFiltered(String query, List<String> numbers);

    /**
     * Names for getNonAppPhoneLivePagedFiltered, in the same order.
     */
    @Query("SELECT c.name FROM contacts c LEFT JOIN subscriber s ON (c.processed_number = s.number) WHERE s.number IS NULL AND (c.name LIKE :query OR c.number LIKE :query OR c.processed_number LIKE :query) AND c.processed_number NOT IN (:numbers) ORDER BY c.name COLLATE NOCASE")
    LiveData<List<String>> getNonAppPhoneContactNameFiltered(String query, List<String> numbers);
}
