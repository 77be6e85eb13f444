package app.dashboard.shortcut;

import android.view.View;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Pushes each emitted favourite-contact list into the adapter; an empty list hides the whole
 * shortcut view and a non-empty list shows it again.
 */
public final class ContactsObserver implements Observer {

    public final FavoriteContactsFragment fragment;

    public ContactsObserver(FavoriteContactsFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {

        List list = (List) obj;
        if (list.size() == 0) {
            fragment.rootView.setVisibility(View.GONE);
        } else {
            fragment.rootView.setVisibility(View.VISIBLE);
        }
        ContactsAdapter adapter = fragment.contactsAdapter;
        adapter.contacts = list;
        adapter.notifyDataSetChanged();
    }
}
