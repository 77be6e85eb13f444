/*
 * Click handler for one contact that removes it from the current selection through
 * ContactSelectionManager.deselect; it keeps no other state and does not check the selection type.
 */
package contact.picker.listener;

import android.view.View;

import app.contact.list.ContactItem;

import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;

public final class ContactSelectClickListener implements View.OnClickListener {
    public final ContactItem contact;


    public ContactSelectClickListener(ContactItem contact) {
        this.contact = contact;
    }

    @Override
    public final void onClick(View view) {
        OnContactPickedListener onContactPickedListener = ContactPickerActivity.contactPickedListener;
        ContactSelectionManager.deselect(contact);
    }
}
