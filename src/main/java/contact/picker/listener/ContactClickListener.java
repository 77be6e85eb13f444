/*
 * Click handler tied to one contact; any click on its view removes that contact from
 * ContactSelectionManager through deselect.
 */
package contact.picker.listener;

import android.view.View;

import app.contact.list.ContactItem;

public final class ContactClickListener implements View.OnClickListener {
    public final ContactItem contact;


    public ContactClickListener(ContactItem contact) {
        this.contact = contact;
    }

    @Override
    public final void onClick(View view) {
        ContactSelectionManager.deselect(contact);
    }
}
