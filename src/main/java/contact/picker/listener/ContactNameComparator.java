/*
 * Orders contact items by display name ignoring letter case, so Alice sorts before bob; both names
 * must be non-null.
 */
package contact.picker.listener;

import app.contact.list.ContactItem;

import java.util.Comparator;

public final class ContactNameComparator implements Comparator {
    public static final ContactNameComparator INSTANCE = new ContactNameComparator();

    @Override
    public final int compare(Object t, Object t2) {
        return ((ContactItem) t).displayName.toLowerCase().compareTo(((ContactItem) t2).displayName.toLowerCase());
    }
}
