/*
 * Callback for a single-contact search, given an exception or a contact.
 */
package app.contactsync;

import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;

public interface SingleContactCallback {
    void onResult(Exception exception, Contact contact);
}
