/*
 * Builds a pickable contact list. onCreateView reads the arguments, wires the search box to filter
 * and starts loading the contact table into allContacts. The load drops rows without a number,
 * rows in the exception list and, for APP, numbers that are not subscribers, then hands the result
 * to the UI thread. There filter copies the matching contacts into the adapter's shown list. Each
 * bound row asks Selection whether its contact is picked. Selection sends adds and removes to the
 * host activity when it is a ContactListener, and otherwise keeps them in its own list.
 */
package com.elvalio.itelmobiledialer.dialer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.SubscriberRepo;
import com.elvalio.itelmobiledialer.model.Contact;

import app.call.ui.ContactCheckClickListener;
import app.call.ui.UnblockClickListener;
import ui.callback.ContactListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The contact list of ContactSelectionActivity (arguments KEY_CONTACT_TYPE, KEY_HIDE_TICK_MARK =
 * single selection, KEY_EXCEPTION_CONTACTS, KEY_IS_FOR_BLOCKING_LIST): a tap adds or removes a
 * contact of the host's selection (its ContactListener); the search narrows the list by name or
 * number. In the blocking list each row has an unblock button.
 */
public class ContactSelectionFragment extends Fragment {
    public static ContactSelectionFragment instance;

    public enum ContactType { APP, ALL }

    /**
     * APP is the default when the arguments carry no KEY_CONTACT_TYPE; ALL keeps every contact
     * that has a number.
     */
    public ContactType contactType = ContactType.APP;
    public boolean singleSelect;
    public boolean forBlockingList;
    /**
     * Entries are matched against processedNumber, so they must be in that processed form to
     * exclude anything.
     */
    public List<String> exceptionContacts = new ArrayList<>();
    public String searchQuery = "";
    public SearchView searchView;
    public RecyclerView recyclerView;
    public ContactListAdapter adapter;
    public final Selection selection = new Selection();
    public final List<Contact> allContacts = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The type is only replaced when the argument is present, so a missing key keeps APP.
            if (arguments.getSerializable("KEY_CONTACT_TYPE") != null) {
                contactType = (ContactType) arguments.getSerializable("KEY_CONTACT_TYPE");
            }
            singleSelect = arguments.getBoolean("KEY_HIDE_TICK_MARK", false);
            forBlockingList = arguments.getBoolean("KEY_IS_FOR_BLOCKING_LIST", false);
            String[] exceptions = arguments.getStringArray("KEY_EXCEPTION_CONTACTS");
            // A missing array becomes an empty list, so the contains check in the loader never
            // meets null.
            exceptionContacts = exceptions == null ? new ArrayList<String>() : Arrays.asList(exceptions);
        }
        View view = inflater.inflate(R.layout.fragment_contact_selection, container, false);
        searchView = view.findViewById(R.id.searchView);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ContactListAdapter(this);
        recyclerView.setAdapter(adapter);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                filter(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filter(newText);
                return true;
            }
        });
        // The loader fills a local list and touches allContacts only inside runOnUiThread, so
        // filter never iterates a list that another thread is changing.
        Executor.ex(new Runnable() {
            @Override
            public void run() {
                final List<Contact> contacts = new ArrayList<>();
                for (com.elvalio.itelmobiledialer.appDatabase.entities.Contact row : ContactRepo.get().getAll()) {
                    String number = row.processedNumber;
                    // An empty processed number is skipped here. Every kept contact therefore has
                    // a non-null processedNumber, which filter relies on when it calls contains
                    // without a null check.
                    if (TextUtils.isEmpty(number) || exceptionContacts.contains(number)) {
                        continue;
                    }
                    // For APP, a contact stays only if SubscriberRepo reports its number as a
                    // subscriber.
                    if (contactType == ContactType.APP && !SubscriberRepo.get().isSubscriber(number)) {
                        continue;
                    }
                    Contact contact = new Contact(number);
                    // A row with no name shows its number as the name, so name search also matches
                    // it.
                    contact.name = TextUtils.isEmpty(row.name) ? number : row.name;
                    contact.processedNumber = number;
                    contact.lookUpKey = row.lookupKey;
                    contact.imageUri = row.photoUri;
                    contacts.add(contact);
                }
                // If the fragment has left its activity by now, the loaded list is dropped and
                // allContacts stays as it was.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            allContacts.clear();
                            allContacts.addAll(contacts);
                            // Re-applies whatever the user typed while loading, rather than
                            // showing the whole list.
                            filter(searchQuery);
                        }
                    });
                }
            }
        });
        return view;
    }

    public final void filter(String query) {
        // A null query counts as empty, and an empty key shows every contact.
        searchQuery = query == null ? "" : query;
        String key = searchQuery.toLowerCase(Locale.ROOT);
        adapter.shown.clear();
        for (Contact contact : allContacts) {
            // Names are compared in lower case, so "ann" matches "Joanna". The number is checked
            // against the same lowered key, so digits match as typed.
            if (TextUtils.isEmpty(key) || (contact.name != null && contact.name.toLowerCase(Locale.ROOT).contains(key))
                    || contact.processedNumber.contains(key)) {
                adapter.shown.add(contact);
            }
        }
        // The whole list is redrawn because shown was rebuilt from scratch.
        adapter.notifyDataSetChanged();
    }

    /**
     * The host's selection: its ContactListener, or this fragment's own list without one.
     */
    public final class Selection {
        public final ArrayList<Contact> own = new ArrayList<>();

        /**
         * The host is looked up on each call rather than stored, so a detached fragment (null
         * activity) falls back to own.
         */
        public ContactListener host() {
            return getActivity() instanceof ContactListener ? (ContactListener) getActivity() : null;
        }

        /**
         * Rows read their checked state from here, so the host's list and own must hold the same
         * Contact objects that are shown.
         */
        public ArrayList<Contact> getSelectedContacts() {
            ContactListener host = host();
            return host == null ? own : host.getContacts();
        }

        public void addContact(Contact contact) {
            ContactListener host = host();
            if (host == null) {
                own.add(contact);
            } else {
                host.onContactAdded(contact);
            }
        }

        public void removeContact(Contact contact) {
            ContactListener host = host();
            if (host == null) {
                own.remove(contact);
            } else {
                host.onContactRemoved(contact);
            }
        }
    }

    /**
     * Static, so it reaches the fragment's settings (singleSelect, forBlockingList, selection)
     * only through the fragment field passed in.
     */
    public static final class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ViewHolder> {
        public final ContactSelectionFragment fragment;
        /**
         * Filled only by filter; the item count and positions come from this list, not from
         * allContacts.
         */
        public final List<Contact> shown = new ArrayList<>();

        public ContactListAdapter(ContactSelectionFragment fragment) {
            this.fragment = fragment;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(this, LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.contact_selection_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Contact contact = shown.get(position);
            holder.nameView.setText(contact.name);
            holder.numberView.setText(contact.processedNumber);
            boolean selected = fragment.selection.getSelectedContacts().contains(contact);
            // In single selection the tick is never shown, even for a picked contact.
            holder.checkIcon.setVisibility(selected && !fragment.singleSelect ? View.VISIBLE : View.GONE);
            // Each bind installs fresh listeners for the contact now in this recycled row, so a
            // reused row never acts on its previous contact.
            holder.itemView.setOnClickListener(new ContactCheckClickListener(holder, contact));
            // The unblock button exists in every row but is visible only in the blocking list.
            holder.unblockButton.setVisibility(fragment.forBlockingList ? View.VISIBLE : View.GONE);
            holder.unblockButton.setOnClickListener(new UnblockClickListener(holder, contact.processedNumber));
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }

        public static final class ViewHolder extends RecyclerView.ViewHolder {
            public final ContactListAdapter adapter;
            public final TextView nameView;
            public final TextView numberView;
            public final ImageView checkIcon;
            public final Button unblockButton;

            public ViewHolder(ContactListAdapter adapter, View itemView) {
                super(itemView);
                this.adapter = adapter;
                nameView = itemView.findViewById(R.id.tvName);
                numberView = itemView.findViewById(R.id.tvNumber);
                checkIcon = itemView.findViewById(R.id.ivCheck);
                unblockButton = itemView.findViewById(R.id.btnUnblock);
            }
        }
    }
}
