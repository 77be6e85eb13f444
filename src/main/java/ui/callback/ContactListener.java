/*
 * Callback for contacts being added or removed and for reading the current contact list.
 */
package ui.callback;

import com.elvalio.itelmobiledialer.model.Contact;

import java.util.ArrayList;

public interface ContactListener {
    void onContactRemoved(Contact contact);

    void onContactAdded(Contact contact);

    ArrayList<Contact> getContacts();
}
