/*
 * Orders NumberEntry items so those with label 0 come before all others, treating any two items
 * within the same group as equal.
 */
package app.contact.details;

import java.util.Comparator;

public final class ContactItemComparator implements Comparator {
    /**
     * Shared instance created in the static block; the comparator holds no state.
     */
    public static final ContactItemComparator INSTANCE;

    // Entries with a visible label (subscribers) sort first
    @Override
    public final int compare(Object o1, Object o2) {
        NumberEntry e1 = (NumberEntry) o1;
        NumberEntry e2 = (NumberEntry) o2;
        boolean p1 = e1.label == 0;
        boolean p2 = e2.label == 0;
        if (p1 && p2) {
            return 0;
        }
        if (p1) {
            return -1;
        }
        // When neither label is 0 the result is 0, so two non-zero labels such as 8 and 3 compare
        // as equal.
        return p2 ? 1 : 0;
    }

    static {
        ContactItemComparator contactItemComparator = new ContactItemComparator();
        INSTANCE = contactItemComparator;
    }
}
