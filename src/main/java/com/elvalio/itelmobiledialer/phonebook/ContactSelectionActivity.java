/*
 * Lets the user pick contacts from a shared ContactSelectionFragment and returns them to the
 * caller as an activity result. Intent extras choose the contact type, exception contacts,
 * selection mode, FAB icon, call-icon visibility and title, and these are copied into the
 * fragment's arguments before it is added. The ContactListener callbacks onContactAdded and
 * onContactRemoved keep selectedContacts as the list of choices and mirror it into a horizontal
 * strip through the inner adapter. In single-selection mode the first pick returns at once;
 * otherwise a FAB with its own click listener is used.
 */
package com.elvalio.itelmobiledialer.phonebook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.dialer.ContactSelectionFragment;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;
import com.elvalio.itelmobiledialer.model.Contact;

import app.dialer.ui.BaseDialerActivity;
import ui.callback.ContactListener;
import ui.callback.CountCallback;
import app.chat.message.util.ChatMessageUtils;
import app.core.main.phonebook.ContactSelectionClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ContactSelectionActivity extends BaseDialerActivity implements ContactListener {

    /**
     * Key under which the chosen contacts are put on the result intent.
     */
    private static final String KEY_RESULT = "KEY_RESULT";
    private static final String KEY_CONTACT_TYPE = "KEY_CONTACT_TYPE";
    private static final String KEY_SINGLE_SELECTION = "KEY_SINGLE_SELECTION";
    private static final String KEY_EXCEPTION_CONTACTS = "KEY_EXCEPTION_CONTACTS";
    private static final String KEY_HIDE_CALL_ICONS = "KEY_HIDE_CALL_ICONS";
    private static final String KEY_FAB_DRAWABLE_ID = "KEY_FAB_DRAWABLE_ID";
    private static final String KEY_TITLE = "KEY_TITLE";
    /**
     * The adapter's only view type; getItemViewType always returns it.
     */
    private static final int SPECIAL_CONTACT_ITEM_SINGLE = 5000;

    public LinearLayoutManager layoutManager;
    public RecyclerView recyclerView;
    public Fragment fragment;
    public ContactSelectionFragment.ContactType contactType = ContactSelectionFragment.ContactType.APP;
    public TextView chosenContactsView;
    public FloatingActionButton fab;
    public Toolbar toolbar;
    public String title;
    public SelectedContactsAdapter adapter;

    /**
     * The defaults below apply when the matching extra is absent.
     */
    public boolean singleSelection = false;
    public boolean hideCallIcons = true;
    public List<String> exceptionContacts = null;
    public int fabDrawableId = R.drawable.ic_check;

    /**
     * The authoritative selection; the adapter holds only a copy, refreshed by swap.
     */
    public ArrayList<Contact> selectedContacts = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_contact_selection);
        Intent intent = getIntent();
        if (intent.hasExtra(KEY_CONTACT_TYPE)) {
            contactType = (ContactSelectionFragment.ContactType) intent.getSerializableExtra(KEY_CONTACT_TYPE);
        }
        if (intent.hasExtra(KEY_EXCEPTION_CONTACTS)) {
            // Arrays.asList wraps the array as a fixed-size list, which is turned back into an
            // array for the fragment arguments.
            exceptionContacts = Arrays.asList(intent.getStringArrayExtra(KEY_EXCEPTION_CONTACTS));
        }

        if (intent.hasExtra(KEY_FAB_DRAWABLE_ID)) {
            fabDrawableId = intent.getIntExtra(KEY_FAB_DRAWABLE_ID, R.drawable.ic_check);
        }

        if (intent.hasExtra(KEY_HIDE_CALL_ICONS)) {
            hideCallIcons = intent.getBooleanExtra(KEY_HIDE_CALL_ICONS, true);
        }


        if (intent.hasExtra(KEY_SINGLE_SELECTION)) {
            singleSelection = intent.getBooleanExtra(KEY_SINGLE_SELECTION, false);
        }

        if (intent.hasExtra(KEY_TITLE)) {
            title = intent.getStringExtra(KEY_TITLE);
        } else {
            // Falls back to the localized select-contacts string when no title is supplied.
            title = ChatMessageUtils.getResourceString(R.string.selectContacts);
        }
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);

        }

        recyclerView = findViewById(R.id.rvSelectedPeople);
        fab = findViewById(R.id.fab);
        // In single-selection mode the FAB is never needed, since the first pick finishes the
        // activity.
        if (singleSelection) {
            fab.setVisibility(View.GONE);

        } else {
            fab.setVisibility(View.VISIBLE);
            fab.setImageResource(fabDrawableId);
            fab.setOnClickListener(new ContactSelectionClickListener(this));
        }
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SelectedContactsAdapter(this);
        recyclerView.setAdapter(adapter);
        chosenContactsView = findViewById(R.id.tv_chosen_contacts);
        // The selection strip starts hidden and appears only once the first contact is added.
        recyclerView.setVisibility(View.GONE);

        // the selection fragment is a shared instance, re-armed with fresh arguments
        if (ContactSelectionFragment.instance == null) {
            ContactSelectionFragment.instance = new ContactSelectionFragment();
        }
        // Each launch builds a fresh bundle, so settings from an earlier use of the shared
        // fragment are replaced; KEY_HIDE_TICK_MARK mirrors singleSelection and blocking-list mode
        // is always off.
        Bundle arguments = new Bundle();
        arguments.putSerializable(KEY_CONTACT_TYPE, contactType);
        arguments.putBoolean("KEY_HIDE_TICK_MARK", singleSelection);
        arguments.putBoolean(KEY_HIDE_CALL_ICONS, hideCallIcons);
        if (exceptionContacts != null) {
            arguments.putStringArray(KEY_EXCEPTION_CONTACTS, exceptionContacts.toArray(new String[exceptionContacts.size()]));
        }
        arguments.putBoolean("KEY_IS_FOR_BLOCKING_LIST", false);
        ContactSelectionFragment.instance.setArguments(arguments);
        fragment = ContactSelectionFragment.instance;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // 1 is the add operation
        ft.add(R.id.contactListHolder, fragment, "ContactsForInviteFriendsFragmentTag");
        ft.commit();
        // Hides the strip, label and FAB again, including the FAB just made visible for
        // multi-selection; onContactAdded brings them back on the first pick.
        hideSelectionViews();


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up button cancels with an empty intent and finishes; the item is still passed to the
        // superclass afterwards.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * A non-empty selection is returned with RESULT_OK under KEY_RESULT, while an empty one
     * cancels; either way the activity finishes.
     */
    public final void returnSelectedContacts() {
        Intent intent = new Intent();
        if (selectedContacts.size() > 0) {
            intent.putExtra(ContactSelectionActivity.KEY_RESULT, selectedContacts);
            setResult(RESULT_OK, intent);
        } else {
            setResult(RESULT_CANCELED, intent);
        }
        finish();
    }

    /**
     * Collapses the selection views back to their state before any pick.
     */
    public final void hideSelectionViews() {
        recyclerView.setVisibility(View.GONE);
        chosenContactsView.setVisibility(View.GONE);
        fab.setVisibility(View.GONE);

        RelativeLayout.LayoutParams contactListLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.standard_48));
        contactListLayoutParams.setMargins(0, 0, 0, 0);
        contactListLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    @Override
    public void onContactAdded(Contact contact) {
        // Only the step from an empty list to one contact reveals the strip, label and FAB, and
        // only in multi-selection mode.
        if (selectedContacts.size() == 0) {
            if (!singleSelection) {
                recyclerView.setVisibility(View.VISIBLE);
                chosenContactsView.setVisibility(View.VISIBLE);
                fab.setVisibility(View.VISIBLE);
            }

            RelativeLayout.LayoutParams contactListLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.standard_48));
            contactListLayoutParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.appButtonHeight));
            contactListLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }
        // Duplicates are not checked here; the same contact added twice appears twice.
        selectedContacts.add(contact);
        if (adapter != null) {
            adapter.swap(selectedContacts);
        }
        // Single selection returns right after the first add, so the result holds exactly one
        // contact.
        if (singleSelection) {
            returnSelectedContacts();
        }

    }

    @Override
    public void onContactRemoved(Contact contact) {
        // Checked before removal: a size of 1 means the last contact is about to go, so the
        // selection views are hidden.
        if (selectedContacts.size() == 1) {
            hideSelectionViews();
        }
        // ArrayList.remove matches by equals, so nothing changes if the contact is not in the
        // list; afterwards the fragment, which must implement CountCallback, is told through
        // onCancel.
        selectedContacts.remove(contact);
        if (adapter != null) {
            adapter.swap(selectedContacts);
        }
        ((CountCallback) fragment).onCancel();
    }

    /**
     * Returns the live list, not a copy, so callers see and can change the current selection.
     */
    @Override
    public ArrayList<Contact> getContacts() {
        return selectedContacts;
    }

    /**
     * Shows the chosen contacts in the horizontal strip; its count comes from its own items copy,
     * but names and images come from the activity's selectedContacts.
     */
    public class SelectedContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<Contact> items = new ArrayList<>();
        public Context context;

        SelectedContactsAdapter(Context context) {
            this.context = context;
        }



        /**
         * Inflates the single-item layout for the only view type; any other type would yield a
         * null holder.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            RecyclerView.ViewHolder viewHolder = null;

            // inflate the layout based on viewType
            switch (viewType) {

                case SPECIAL_CONTACT_ITEM_SINGLE:
                    view = LayoutInflater.from(context).inflate(R.layout.selected_contact_single_item, parent, false);
                    viewHolder = new SelectedContactViewHolder(view);
                    break;

                default:
                    break;
            }
            return viewHolder;
        }

        /**
         * Copies the given list instead of keeping it, so clearing and re-adding works even when
         * passed selectedContacts, and the whole strip is redrawn.
         */
        void swap(ArrayList<Contact> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return SPECIAL_CONTACT_ITEM_SINGLE;

        }


        // Replace the contents of a viewHolder by getting the item from data source
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            switch (holder.getItemViewType()) {

                case SPECIAL_CONTACT_ITEM_SINGLE:
                    SelectedContactViewHolder viewHolder = (SelectedContactViewHolder) holder;
                    ImageView imageView = viewHolder.itemView.findViewById(R.id.ivRemoveSelection);
                    // The listener captures the position at bind time and removes the contact
                    // found at that position in items.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            onContactRemoved(items.get(position));
                        }
                    });

                    // The display name falls back from name to phone number to the unknown string;
                    // for example, an empty name with phone 555 gives 555. It is passed to
                    // ImageUtil along with the image URI.
                    String displayName = selectedContacts.get(viewHolder.getAdapterPosition()).name;
                    if (TextUtils.isEmpty(displayName)) {
                        displayName = selectedContacts.get(viewHolder.getAdapterPosition()).phoneNumber;
                    }
                    if (TextUtils.isEmpty(displayName)) {
                        displayName = getString(R.string.unknown);
                    }
                    ImageUtil.loadImageWithPlaceholder(ContactSelectionActivity.this, selectedContacts.get(viewHolder.getAdapterPosition()).imageUri, viewHolder.imageView, displayName);
                    break;


                default:
                    break;
            }
        }

        @Override
        public int getItemCount() {

            return items.size();
        }


        /**
         * Holds the contact image view, looked up once when the holder is created.
         */
        public class SelectedContactViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            SelectedContactViewHolder(View view) {
                super(view);
                imageView = view.findViewById(R.id.ivPhoneContactImage);
            }
        }


    }
}
