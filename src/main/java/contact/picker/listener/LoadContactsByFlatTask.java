/*
 * Looks up database contacts by a list of flat numbers, appends each one as a ContactItem to the
 * caller's list, and adds that list to the picked contacts.
 */
package contact.picker.listener;

import app.contact.list.ContactItem;

import com.elvalio.itelmobiledialer.appDatabase.AppDatabase;
import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;

import java.util.Iterator;
import java.util.List;

public final class LoadContactsByFlatTask implements Runnable {
    public final List flatNumbers;
    public final List contacts;


    public LoadContactsByFlatTask(List flatNumbers, List contacts) {
        this.flatNumbers = flatNumbers;
        this.contacts = contacts;
    }

    @Override
    public final void run() {
        Iterator it = AppDatabase.get().contactDao().getContactByFlatNumber(flatNumbers).iterator();

        while (it.hasNext()) {
            Contact contact = (Contact) it.next();
            // Every row is converted with false as the second argument to fromContact.
            contacts.add(ContactItem.fromContact(contact, false));
        }

        // Adds the whole contacts list, so entries it held before run also land in pickedContacts.
        ContactSelectionManager.pickedContacts.addAll(contacts);
        // The refresh is posted through Gui only when a selection listener exists, because
        // RefreshContactsTask casts and reads it.
        if (ContactSelectionManager.selectionListener != null) Gui.get().run(RefreshContactsTask.INSTANCE);
    }
}
