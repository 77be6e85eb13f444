/*
 * Wraps the contact DAO behind a single instance that is built when the class loads. Each method
 * fetches the DAO anew from AppDatabase and forwards its arguments, so results come straight from
 * the database on the calling thread. Lookups go by raw number, processed number, digit-only
 * number or contact id, and favourites are written as booleans. The paged searches and name-list
 * searches all run the query through BaseRepo.like and hand the excluded numbers to the DAO
 * unchanged.
 */
package com.elvalio.itelmobiledialer.appDatabase.repo;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.appDatabase.dao.ContactDao;
import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;

import app.contact.model.ContactResponse;

import java.util.Arrays;
import java.util.List;

/**
 * The phone book contacts. Runs on the calling thread, so callers use it from Executor. The
 * filtered lists take the search text and the numbers to leave out.
 */
public class ContactRepo {
    /**
     * Built when the class loads; the private constructor keeps it the only instance, so get()
     * always returns this object.
     */
    private static final ContactRepo ourInstance = new ContactRepo();

    public static ContactRepo get() {
        return ourInstance;
    }

    private ContactRepo() {
    }

    /**
     * Looks the DAO up through AppDatabase.get() on every call instead of keeping it in a field,
     * so the repo holds no database state of its own.
     */
    private static ContactDao dao() {
        return AppDatabase.get().contactDao();
    }

    public void insertAll(List<Contact> contacts) {
        dao().insertAll(contacts);
    }

    /**
     * The contact's name, or null when the number is no contact.
     */
    public String getNameByNumber(String number) {
        return dao().getNameByNumber(number);
    }

    public boolean isContact(String number) {
        return dao().isContact(number);
    }

    public Contact getByProcessedNumber(String processedNumber) {
        return dao().getByProcessedNumber(processedNumber);
    }

    public List<Contact> getContactsBytId(String contactId) {
        return dao().getContactsById(contactId);
    }

    public String getContactIdByNumber(String number) {
        return dao().getContactIdByNumber(number);
    }

    /**
     * A number as written with only its digits, e.g. "+880 17-1234" as "880171234".
     */
    public String getContactIdByFlatNumber(String number) {
        // The regex \D removes every non-digit, so a number with no digits at all, such as "n/a",
        // is looked up as the empty string; a null number throws NullPointerException before the
        // DAO is reached.
        return dao().getContactIdByFlatNumber(number.replaceAll("\\D", ""));
    }

    /**
     * The caller closes the cursor.
     */
    /**
     * The stored contacts among these numbers, matched by processed or raw number.
     */
    public List<Contact> getContactsByNumber(String[] numbers) {
        // Arrays.asList wraps the array as a fixed-size list view without copying it, and that
        // list goes to the DAO's flat-number query; a null array throws NullPointerException here.
        return dao().getContactByFlatNumber(Arrays.asList(numbers));
    }

    /**
     * Hands the array to the DAO unchanged and returns its raw Cursor rather than entities.
     */
    public Cursor byProcessedNumbers(String[] processedNumbers) {
        return dao().byProcessedNumbers(processedNumbers);
    }

    public void updateFavStatus(String processedNumber, String lookupKey, int favorite) {
        // Only favorite == 1 marks the contact a favourite; 0, 2, -1 or any other value clears it.
        // Both the processed number and the lookup key go to the DAO.
        dao().updateFavStatus(processedNumber, lookupKey, favorite == 1);
    }

    /**
     * This method and removeFromFavoriteByProcessedNumber share one DAO update and differ only in
     * the boolean they pass: true here, false below.
     */
    public void addToFavoriteByProcessedNumber(String processedNumber) {
        dao().updateFavStatusByProcessedNumber(processedNumber, true);
    }

    public void removeFromFavoriteByProcessedNumber(String processedNumber) {
        dao().updateFavStatusByProcessedNumber(processedNumber, false);
    }

    public LiveData<List<Contact>> getFavContactLiveData() {
        return dao().getFavContactLiveData();
    }

    public LiveData<List<Contact>> getAllContactsLive() {
        return dao().getAllContactsLive();
    }

    /**
     * Runs the same DAO query as getAll, so the two methods return the same rows.
     */
    public List<Contact> getAllContacts() {
        return dao().getAll();
    }

    public List<Contact> getAll() {
        return dao().getAll();
    }

    /**
     * Each paged search below wraps the query with BaseRepo.like and passes the excluded list as
     * is; which contacts a variant keeps is decided by its DAO query, and the caller builds the
     * paged list from the returned factory.
     */
    public DataSource.Factory<Integer, ContactResponse> getAllLivePagedFiltered(String query, List<String> excluded) {
        return dao().getAllLivePagedFiltered(BaseRepo.like(query), excluded);
    }

    public DataSource.Factory<Integer, ContactResponse> getAppLivePagedFiltered(String query, List<String> excluded) {
        return dao().getAppLivePagedFiltered(BaseRepo.like(query), excluded);
    }

    public DataSource.Factory<Integer, ContactResponse> getFavoriteLivePagedFiltered(String query, List<String> excluded) {
        return dao().getFavoriteLivePagedFiltered(BaseRepo.like(query), excluded);
    }

    public DataSource.Factory<Integer, ContactResponse> getBlockedLivePagedFiltered(String query, List<String> excluded) {
        return dao().getBlockedLivePagedFiltered(BaseRepo.like(query), excluded);
    }

    public DataSource.Factory<Integer, ContactResponse> getNotBlockedLivePagedFiltered(String query, List<String> excluded) {
        return dao().getNotBlockedLivePagedFiltered(BaseRepo.like(query), excluded);
    }

    public DataSource.Factory<Integer, ContactResponse> getNonAppPhoneLivePagedFiltered(String query, List<String> excluded) {
        return dao().getNonAppPhoneLivePagedFiltered(BaseRepo.like(query), excluded);
    }

    /**
     * The name searches mirror the paged ones, with the same query wrapping and exclusions, but
     * they return only the matching names, as LiveData for the caller to observe.
     */
    public LiveData<List<String>> getAllContactNameFiltered(String query, List<String> excluded) {
        return dao().getAllContactNameFiltered(BaseRepo.like(query), excluded);
    }

    public LiveData<List<String>> getAppContactNameFiltered(String query, List<String> excluded) {
        return dao().getAppContactNameFiltered(BaseRepo.like(query), excluded);
    }

    public LiveData<List<String>> getFavoriteContactNameFiltered(String query, List<String> excluded) {
        return dao().getFavoriteContactNameFiltered(BaseRepo.like(query), excluded);
    }

    public LiveData<List<String>> getBlockedContactNameFiltered(String query, List<String> excluded) {
        return dao().getBlockedContactNameFiltered(BaseRepo.like(query), excluded);
    }

    public LiveData<List<String>> getNotBlockedContactNameFiltered(String query, List<String> excluded) {
        return dao().getNotBlockedContactNameFiltered(BaseRepo.like(query), excluded);
    }

    /**
     * Forwards to the DAO's getNonAppPhoneContactNameFiltered, with the same query and exclusion
     * handling as the other name searches.
     */
    public LiveData<List<String>> getNonAppPhoneBookContactNameFiltered(String query, List<String> excluded) {
        return dao().getNonAppPhoneContactNameFiltered(BaseRepo.like(query), excluded);
    }
}
