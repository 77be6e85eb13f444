package contact.picker.listener;

import app.contact.list.ContactItem;

import java.util.ArrayList;

/**
 * The contacts picked in the open contact picker. select refuses a contact that is already picked
 * or one beyond maxLimit; every change is reported to selectionListener.
 */
public final class ContactSelectionManager {

    /**
     * Told after every change of the picked contacts.
     */
    public interface Listener {
        void onSelectionChanged();
    }

    public static final ArrayList<ContactItem> pickedContacts = new ArrayList<>();
    public static Listener selectionListener;
    public static int maxLimit = Integer.MAX_VALUE;

    private ContactSelectionManager() {
    }

    public static boolean select(ContactItem item) {
        if (item == null || pickedContacts.contains(item) || pickedContacts.size() >= maxLimit) {
            return false;
        }
        pickedContacts.add(item);
        notifyListener();
        return true;
    }

    public static void deselect(ContactItem item) {
        if (pickedContacts.remove(item)) {
            notifyListener();
        }
    }

    public static boolean isSelected(ContactItem item) {
        return pickedContacts.contains(item);
    }

    public static void clear() {
        pickedContacts.clear();
        selectionListener = null;
    }

    private static void notifyListener() {
        if (selectionListener != null) {
            selectionListener.onSelectionChanged();
        }
    }
}
