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
        ContactPickerFragment contactPickerFragment = owner;
        PagedList pagedList = (PagedList) t;
        Objects.requireNonNull(contactPickerFragment);
        int i = DialerConstants.DEFAULT_INDEX;
        // Every delivered list ends the loading state, even an empty one.
        contactPickerFragment.binding.loadingProgress.setVisibility(View.GONE);
        ContactPickerAdapter contactPickerAdapter = contactPickerFragment.adapter;
        contactPickerAdapter.submitList(pagedList);

        // searchQuery must be non-null. The count is taken only when there is no query, so a
        // search never overwrites the total.
        if (contactPickerFragment.searchQuery.equals("")) {
            contactPickerFragment.contactCount = pagedList.size();
        }

        if (pagedList.size() == 0) {

            // An empty result while searching leaves the current visibility as it is; the empty
            // view appears only when there is no query.
            if (contactPickerFragment.searchQuery.length() == 0) {
                contactPickerFragment.binding.headerItem.getRoot().setVisibility(View.VISIBLE);
                contactPickerFragment.binding.recyclerView.setVisibility(View.GONE);
            }

        } else {
            contactPickerFragment.binding.headerItem.getRoot().setVisibility(View.GONE);
            contactPickerFragment.binding.recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
