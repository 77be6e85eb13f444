/*
 * Orders contacts case-insensitively by name, or by processedNumber when the name is empty.
 * ContactListFragment sorts the cached contacts with it.
 */
package app.contact.advancedsearch;

import android.text.TextUtils;

import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;

import java.util.Comparator;

public final class ContactNameComparator implements Comparator {
    public static final ContactNameComparator INSTANCE = new ContactNameComparator();

    @Override
    public final int compare(Object first, Object second) {
        Contact contact = (Contact) first;
        Contact otherContact = (Contact) second;
        int index = ContactListFragment.defaultIndex;
        int result = 0;

        // A null on either side makes the pair compare equal (0). Arguments are cast to Contact,
        // so any other type throws ClassCastException.
        if (contact != null && otherContact != null) {
            String name = !TextUtils.isEmpty(contact.name) ? contact.name : contact.processedNumber;
            String otherName = !TextUtils.isEmpty(otherContact.name) ? otherContact.name : otherContact.processedNumber;
            // String.compareToIgnoreCase ignores case, so initials that differ only in case
            // sort together.
            result = name.compareToIgnoreCase(otherName);
        }

        return result;
    }
}
