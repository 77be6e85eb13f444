/*
 * Opens a chat with one contact's number when its shortcut row is tapped, casting the adapter's
 * context to Activity, so that context must be an Activity.
 */
package app.dashboard.shortcut;

import android.app.Activity;
import android.view.View;

import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

public final class ContactClickListener implements View.OnClickListener {

    public final ContactsAdapter adapter;

    public final Contact contact;

    public ContactClickListener(ContactsAdapter adapter, Contact contact) {

        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public final void onClick(View view) {

        AppIconNotification.openChat((Activity) adapter.context, contact.number);
    }
}
