/*
 * Holds the contact list that LevelLoadCallback fills and ContactListFragment sorts and shows.
 */
package app.contact.advancedsearch;

import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;

import java.util.ArrayList;
import java.util.List;

public class ContactCache {
    public static List<Contact> contacts = new ArrayList<>();

    public static void clearContacts(List<?> contacts) {
        ContactCache.contacts.clear();
    }


}
