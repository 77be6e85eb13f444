package com.elvalio.itelmobiledialer.appDatabase;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;

import app.dialer.ui.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Brings the contacts table in line with the phone book. Both methods read the cursor to its end
 * and close it; they run on the database thread.
 */
public class ContactAppDatabaseLoader {

    /**
     * Removes the contacts whose phone book entry is gone. The cursor holds the CONTACT_ID of
     * every phone book entry with a number.
     */
    public static void deleteContactIdByContactIdNotFound(Cursor contactIdCursor) {
        HashSet<String> contactIds = new HashSet<>();
        try {
            int index = contactIdCursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
            while (contactIdCursor.moveToNext()) {
                contactIds.add(contactIdCursor.getString(index));
            }
        } finally {
            contactIdCursor.close();
        }
        AppDatabase.get().contactDao().deleteByContactIdNotIn(new ArrayList<>(contactIds));
    }

    /**
     * Stores the phone book numbers changed since the last sync. A number already stored keeps
     * what the server added to it (keys, profile, sign-up state).
     */
    public static void updateModifiedContact(Cursor updatedContacts) {
        List<Contact> contacts = new ArrayList<>();
        try {
            int contactIdIndex = updatedContacts.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);
            int numberIndex = updatedContacts.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER);
            int starredIndex = updatedContacts.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.STARRED);
            int lookupKeyIndex = updatedContacts.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY);
            int nameIndex = updatedContacts.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int photoUriIndex = updatedContacts.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.PHOTO_URI);
            while (updatedContacts.moveToNext()) {
                String number = updatedContacts.getString(numberIndex);
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                String processedNumber = AppUtils.normalizeNumber(number);
                Contact contact = AppDatabase.get().contactDao().getByProcessedNumber(processedNumber);
                if (contact == null) {
                    contact = new Contact();
                    contact.processedNumber = processedNumber;
                }
                contact.phoneNumber = processedNumber;
                contact.number = number;
                contact.name = updatedContacts.getString(nameIndex);
                contact.contactId = updatedContacts.getString(contactIdIndex);
                String lookupKey = updatedContacts.getString(lookupKeyIndex);
                contact.lookupKey = lookupKey != null ? lookupKey : "";
                contact.photoUri = updatedContacts.getString(photoUriIndex);
                contact.isFavorite = updatedContacts.getInt(starredIndex) == 1;
                contacts.add(contact);
            }
        } finally {
            updatedContacts.close();
        }
        AppDatabase.get().contactDao().insertAll(contacts);
    }
}
