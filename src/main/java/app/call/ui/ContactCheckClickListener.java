/*
 * Toggles a contact in the selection fragment's selection when its row is tapped and keeps the
 * row's check icon in step. Any search is cleared first, and contacts whose processed number is in
 * the cache's unselectable set are left as they are.
 */
package app.call.ui;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.elvalio.itelmobiledialer.dialer.ContactSelectionFragment;
import com.elvalio.itelmobiledialer.model.Contact;

import h.c0.e.contacts.ContactCache;

public class ContactCheckClickListener implements View.OnClickListener {
    public final ContactSelectionFragment.ContactListAdapter.ViewHolder holder;
    public final Contact contact;
    public ContactCheckClickListener(ContactSelectionFragment.ContactListAdapter.ViewHolder holder, Contact contact) {
        this.holder = holder;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.fragment.searchQuery = "";
        SearchView searchView = holder.adapter.fragment.searchView;
        if(searchView != null) {
            // Passing true submits the empty query, so the search view's query listener sees the
            // cleared search and not just new text.
            searchView.setQuery("", true);
        }
        // For unselectable numbers the tap only clears the search; the selection and icon stay
        // untouched.
        if(!ContactCache.unselectableNumbers.contains(contact.processedNumber)) {
            // The contains check relies on the Contact's equality. A selected contact is removed,
            // and any other contact is added.
            if (holder.adapter.fragment.selection.getSelectedContacts().contains(contact)) {
                holder.checkIcon.setVisibility(View.GONE);
                holder.adapter.fragment.selection.removeContact(contact);
            } else {
                if (!holder.adapter.fragment.singleSelect) holder.checkIcon.setVisibility(View.VISIBLE);
                holder.adapter.fragment.selection.addContact(contact);
            }
            // This decides the final icon state and overrides the one set above. In single-select
            // mode the icon ends hidden; otherwise it is shown only while the contact is selected.
            if(holder.adapter.fragment.singleSelect) holder.checkIcon.setVisibility(View.GONE);

            else holder.checkIcon.setVisibility(holder.adapter.fragment.selection.getSelectedContacts().contains(contact) ? View.VISIBLE : View.GONE);
        }
    }

}
