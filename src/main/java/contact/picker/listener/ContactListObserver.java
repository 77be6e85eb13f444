/*
 * Applies each new paged list to the picker fragment: hides the loading spinner, submits the list
 * to the adapter, and switches between the empty-state header and the list.
 */
package contact.picker.listener;

import android.view.View;

import androidx.paging.PagedList;

import app.dialer.ui.DialerConstants;

import androidx.lifecycle.Observer;

import java.util.Objects;

public final class ContactListObserver implements Observer {
    public final ContactPickerFragment owner;


    public ContactListObserver(ContactPickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object t) {
        PagedList pagedList = (PagedList) t;
        Objects.requireNonNull(owner);
        int i = DialerConstants.DEFAULT_INDEX;
        owner.binding.loadingProgress.setVisibility(View.GONE);
        ContactPickerAdapter contactPickerAdapter = owner.adapter;
        contactPickerAdapter.submitList(pagedList);

        // Only the unfiltered list sets contactCount, so a search result never overwrites the
        // total; searchQuery must be non-null.
        if (owner.searchQuery.equals("")) {
            owner.contactCount = pagedList.size();
        }

        // An empty result during a search leaves both views as they were; only an empty unfiltered
        // list shows the header.
        if (pagedList.size() == 0) {

            if (owner.searchQuery.length() == 0) {
                owner.binding.headerItem.getRoot().setVisibility(View.VISIBLE);
                owner.binding.recyclerView.setVisibility(View.GONE);
            }

        } else {
            owner.binding.headerItem.getRoot().setVisibility(View.GONE);
            owner.binding.recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
