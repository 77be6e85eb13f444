/*
 * Click handler for a contact search row: it looks up the contact's number in the shared contact
 * cache and, on a match, opens it with the owning fragment's context. A number missing from the
 * cache makes the click do nothing.
 */
package app.directorysearch.listeners;

import android.view.View;

import com.elvalio.itelmobiledialer.dialer.directorySearch.DirectorySearchContactSelectionFragment.ContactAdapter;
import com.elvalio.itelmobiledialer.processor.contactsearch.ContactEntry;

import h.c0.e.contacts.ContactCache;
import app.chat.FileOpener;

import java.util.Objects;

public final class ContactItemClickListener implements View.OnClickListener {
    public final ContactAdapter.ViewHolder holder;

    public final ContactEntry contact;

    public ContactItemClickListener(ContactAdapter.ViewHolder holder, ContactEntry contact) {
        this.holder = holder;
        this.contact = contact;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(holder);
        // Only contacts already known locally are opened.
        if (ContactCache.contacts.containsKey(contact.number)) {
            // The same number is both the cache key checked above and the value handed to the open
            // call.
            FileOpener.open(holder.getFragment().getContext(), contact.number);
        }
    }
}
