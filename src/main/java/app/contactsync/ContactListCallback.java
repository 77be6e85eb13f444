/*
 * Callback for a contact sync; the handler here passes an exception or a list, leaving the other
 * null.
 */
package app.contactsync;

import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;

import java.util.List;

public interface ContactListCallback {
    void onResult(Exception exception, List<Contact> list);
}
