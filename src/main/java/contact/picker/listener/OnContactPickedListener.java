/*
 * Callback that receives the picked phone numbers and the matching contact items.
 */
package contact.picker.listener;

import app.contact.list.ContactItem;

import java.util.List;

public interface OnContactPickedListener {
    void onContactPicked(List<String> numbers, List<ContactItem> contacts) ;
}
