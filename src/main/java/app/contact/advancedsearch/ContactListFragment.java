/*
 * Shows the contacts held in ContactCache as a sorted list. When there are none, it shows an empty
 * state that depends on contactType. loadData sorts the shared list, marks the first contact for
 * each initial and hands the rows to the adapter; LevelLoadCallback calls it after refilling the
 * cache. The adapter is created in onCreateView, and loadData changes no views before then. A
 * broadcast receiver repaints the rows when an intent carries either of two extras keys.
 */
package app.contact.advancedsearch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.Config.GuiType;
import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.contact.list.ContactType;

import ui.fragment.LazyFragment;
import app.chat.message.util.AppConfig;
import app.chat.message.util.ThemeConfig;
import app.chat.message.util.GuiConfig;
import app.contact.list.ContactItem;
import app.contact.model.ContactAdapter;
import app.ui.binding.ContactListBaseBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContactListFragment extends LazyFragment {
    public static final int defaultIndex = 0;
    /**
     * Chooses the empty-state branch in loadData and is passed to the adapter when the adapter is
     * created.
     */
    public ContactType contactType = ContactType.PBX_FROM_SERVER;
    public ContactAdapter adapter;
    /**
     * Only whether a key is in the extras matters, not its value. The adapter is used without a
     * null check, so a broadcast must not arrive before onCreateView.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("TYPE_SUBSCRIBER_INFO_LOADED_SIGNAL")) {
                    adapter.notifyDataSetChanged();
                } else if (bundle.containsKey("TYPE_SOMEONE_HAS_CHANGED_PROFILE_PICTURE")) {
                    adapter.notifyDataSetChanged();
                }
            }

        }
    };
    public ContactListBaseBinding binding;
    /**
     * Starts empty and is sent to the directory search as "query_text".
     */
    public String query = "";

    public ContactListFragment() {
    }

    @Override
    public void loadData() {
        // Sorts ContactCache.contacts in place, so the shared list itself is left in name order.
        List<Contact> contactList = ContactCache.contacts;
        Collections.sort(contactList, ContactNameComparator.INSTANCE);
        Set<Character> characterSet = new HashSet<>();
        ArrayList<ContactItem> list = new ArrayList<>();
        if (contactList != null) {
            for (int i = 0; i < contactList.size(); ++i) {
                Contact contact = contactList.get(i);
                // isDistinct is true only for the first contact whose upper-cased initial is new,
                // using the name or, when the name is empty, the number. For sorted names Adam,
                // anna, bob: Adam adds 'A' (true), anna finds 'A' already there (false), and bob
                // adds 'B' (true).
                boolean isDistinct = characterSet.add((TextUtils.isEmpty(contact.name) ? contact.number : contact.name).toUpperCase().charAt(0));
                list.add(ContactItem.fromContact(contact, isDistinct));
            }
        }

        if (adapter != null) {
            TextView emptyTextView;
            if (list.size() == 0) {
                binding.emptyList.getRoot().setVisibility(View.VISIBLE);
                emptyTextView = binding.emptyList.emptyText;
                // ContactType ordinals
                switch (contactType.ordinal()) {
                    // Ordinals 0 and 1 offer the add button, which opens the directory search, and
                    // ordinals 2 and 3 show a text. Any other ordinal leaves the empty view's
                    // button and message as they were.
                    case 0:
                    case 1:
                        binding.emptyList.addButton.setVisibility(View.VISIBLE);
                        binding.emptyList.messageView.setVisibility(View.GONE);
                        binding.emptyList.addButton.setOnClickListener(new DirectorySearchClickListener(this));
                        break;
                    case 2:
                        binding.emptyList.addButton.setVisibility(View.GONE);
                        binding.emptyList.messageView.setVisibility(View.VISIBLE);
                        emptyTextView.setText(R.string.no_favourite_contact_found);
                        break;
                    case 3:
                        binding.emptyList.addButton.setVisibility(View.GONE);
                        binding.emptyList.messageView.setVisibility(View.VISIBLE);
                        emptyTextView.setText(R.string.no_blocked_contact_found);
                        break;
                }
            } else {
                binding.emptyList.getRoot().setVisibility(View.GONE);
            }


            // The adapter always gets the new list, even an empty one, so rows from the last load
            // are cleared.
            adapter.contacts = list;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment adds nothing to the host's options menu.
        this.setHasOptionsMenu(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_contacts, menu);
        MenuItem item = menu.findItem(R.id.menuBlockedContacts);
        item.setVisible(AppConfig.blockedContactsEnabled);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.advanced_search_contact_list_fragment_layout, container, false);
        // The progress bar stays hidden, since loadData reads the cache and does not wait on a
        // request.
        binding.progressBar.setVisibility(View.GONE);
        binding.emptyList.emptyText.setText(getString(R.string.noContactFound));
        binding.emptyList.emptyImage.setImageResource(R.drawable.ic_no_contact_big);
        adapter = new ContactAdapter(getActivity(), contactType);
        // Dividers are added only for the Vertex and Army GUI types, and only when a context is
        // attached.
        if ((GuiConfig.guiType == GuiType.Vertex || GuiConfig.guiType == GuiType.Army) && getContext() != null) {
            Context context = getContext();
            binding.recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        }

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setAdapter(adapter);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
