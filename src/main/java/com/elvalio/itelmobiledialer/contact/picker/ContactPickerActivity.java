/*
 * Runs a contact picker whose state lives in static fields shared with ContactSelectionManager and
 * the picker fragment. start stores the listener and a copy of the preselected numbers. The
 * activity then reads its options from the intent, resets the shared selection, sets the limit and
 * installs a SelectionListener. Selection changes reported to that listener call refresh, which
 * redraws the picked strip, the counter and the fragment's rows. done copies the picks into the
 * static results and calls the listener after finish.
 */
package com.elvalio.itelmobiledialer.contact.picker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contact.list.ContactItem;
import app.dialer.ui.BaseDialerActivity;
import app.dialer.ui.ToolbarHelper;
import app.ui.binding.ContactSelectBaseBinding;
import app.ui.binding.RemovableImageBinding;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.contact.list.ContactType;

import contact.picker.listener.ContactPickerFragment;
import contact.picker.listener.ContactPickerLaunchListener;
import contact.picker.listener.ContactSelectClickListener;
import contact.picker.listener.ContactSelectionManager;
import contact.picker.listener.LoadContactsByFlatTask;
import contact.picker.listener.OnContactPickedListener;
import contact.picker.listener.ScrollToTopTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks contacts of one type. A limit of one picks a single contact on its row click; a larger
 * limit toggles rows and shows the picked ones above the list until the button is pressed. The
 * picks go to contactPickedListener as numbers and contacts.
 */
public class ContactPickerActivity extends BaseDialerActivity {

    /**
     * The mode follows from the limit in start: a limit of exactly 1 is SINGLE_SELECT, and any
     * other value, including 0 or a negative one, is MULTIPLE_SELECT.
     */
    public enum ContactSelectiontype {
        SINGLE_SELECT,
        MULTIPLE_SELECT
    }

    /**
     * Static, so the listener and the results outlive both the start call and this activity
     * instance; each start replaces the previous listener.
     */
    public static OnContactPickedListener contactPickedListener;
    /**
     * Input before the picker opens (a copy of preSelected, never null after start) and output
     * after done (the picked numbers).
     */
    public static ArrayList<String> selectedNumbers;
    /**
     * Set to null by start and filled only by done.
     */
    public static List<ContactItem> selectedContacts;

    public ContactSelectBaseBinding binding;
    public ContactPickerFragment fragment;
    public SelectedContactsAdapter selectedContactsAdapter;
    public ContactType contactType;
    public ContactSelectiontype selectionType;
    public int maxLimit;
    public boolean ownContactAllowed;
    public boolean isPickingForChat;
    public boolean showGroupCreateOptions;

    /**
     * Refreshes the picked contacts of this picker.
     */
    public static final class SelectionListener implements ContactSelectionManager.Listener {
        /**
         * Holds the picker that installed it; onDestroy compares this reference so that it clears
         * only its own listener.
         */
        public final ContactPickerActivity activity;

        public SelectionListener(ContactPickerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSelectionChanged() {
            activity.selectedContactsAdapter.refresh();
        }
    }

    /**
     * Opens the picker; preSelected numbers start picked.
     */
    public static void start(Context context, ContactType contactType, List<String> preSelected, int maxLimit,
                             boolean showGroupCreateOptions, boolean ownContactAllowed, OnContactPickedListener listener) {
        contactPickedListener = listener;
        Intent intent = new Intent(context, ContactPickerActivity.class);
        intent.putExtra("contactType", contactType);
        // Example: a maxLimit of 1 gives SINGLE_SELECT with the done button hidden, and a maxLimit
        // of 5 gives MULTIPLE_SELECT.
        intent.putExtra("contactSelectionType", maxLimit == 1 ? ContactSelectiontype.SINGLE_SELECT : ContactSelectiontype.MULTIPLE_SELECT);
        intent.putExtra("maxLimitKey", maxLimit);
        intent.putExtra("ownContactAllowed", ownContactAllowed);
        // Always false when the picker is opened through start.
        intent.putExtra("isPickingForChat", false);
        intent.putExtra("show_group_create_options", showGroupCreateOptions);
        // Copied, so later changes to the caller's list do not alter the picker's starting set.
        selectedNumbers = preSelected == null ? new ArrayList<>() : new ArrayList<>(preSelected);
        selectedContacts = null;
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The defaults cover an intent built without start: APP contacts, single selection and a
        // limit of 1.
        contactType = (ContactType) intent.getSerializableExtra("contactType");
        if (contactType == null) {
            contactType = ContactType.APP;
        }
        selectionType = (ContactSelectiontype) intent.getSerializableExtra("contactSelectionType");
        if (selectionType == null) {
            selectionType = ContactSelectiontype.SINGLE_SELECT;
        }
        maxLimit = intent.getIntExtra("maxLimitKey", 1);
        ownContactAllowed = intent.getBooleanExtra("ownContactAllowed", false);
        isPickingForChat = intent.getBooleanExtra("isPickingForChat", false);
        showGroupCreateOptions = intent.getBooleanExtra("show_group_create_options", false);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_contact_picker_activity);
        ToolbarHelper.setupToolbar(this, getString(R.string.selectContacts), true);

        // The selection is static, so picks left by an earlier picker are cleared before this one
        // sets its limit and listener.
        ContactSelectionManager.pickedContacts.clear();
        ContactSelectionManager.maxLimit = maxLimit;
        ContactSelectionManager.selectionListener = new SelectionListener(this);

        selectedContactsAdapter = new SelectedContactsAdapter();
        binding.rvSelectedContacts.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.rvSelectedContacts.setAdapter(selectedContactsAdapter);
        boolean multiple = selectionType == ContactSelectiontype.MULTIPLE_SELECT;
        // The done button shows only for multiple selection.
        binding.fab.setVisibility(multiple ? View.VISIBLE : View.GONE);
        binding.fab.setOnClickListener(this::done);
        binding.newGroupAdd.setVisibility(showGroupCreateOptions ? View.VISIBLE : View.GONE);
        binding.newGroupAdd.setOnClickListener(new ContactPickerLaunchListener(this));
        // Called before the fragment exists; refresh skips the fragment's adapter while fragment
        // is null.
        selectedContactsAdapter.refresh();

        if (selectedNumbers != null && !selectedNumbers.isEmpty()) {
            // Runs only when numbers were preselected; the task gets its own copy of them and an
            // empty list.
            Executor.ex(new LoadContactsByFlatTask(new ArrayList<>(selectedNumbers), new ArrayList<>()));
        }

        fragment = ContactPickerFragment.newInstance(contactType, selectionType, ownContactAllowed);
        getSupportFragmentManager().beginTransaction().replace(R.id.contactListFrame, fragment).commit();
    }

    /**
     * Hands the picked contacts to the listener and closes the picker.
     */
    public void done(View view) {
        // Copied, so the results stay as they are when the next picker clears the shared
        // selection.
        ArrayList<ContactItem> contacts = new ArrayList<>(ContactSelectionManager.pickedContacts);
        ArrayList<String> numbers = new ArrayList<>();
        for (ContactItem contact : contacts) {
            numbers.add(contact.processedNumber);
        }
        selectedNumbers = numbers;
        selectedContacts = contacts;
        // The listener is read into a local before finish. With no contact picked it is not called
        // at all, though the empty results are still stored.
        OnContactPickedListener listener = contactPickedListener;
        finish();
        if (listener != null && !contacts.isEmpty()) {
            listener.onContactPicked(numbers, contacts);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        if (ContactSelectionManager.selectionListener instanceof SelectionListener
                && ((SelectionListener) ContactSelectionManager.selectionListener).activity == this) {
            ContactSelectionManager.selectionListener = null;
        }
        super.onDestroy();
    }

    /**
     * The picked contacts above the list; a tap on one's remove mark unpicks it.
     */
    public final class SelectedContactsAdapter extends RecyclerView.Adapter<SelectedContactsAdapter.Holder> {

        public final class Holder extends RecyclerView.ViewHolder {
            public final RemovableImageBinding itemBinding;

            public Holder(RemovableImageBinding itemBinding) {
                super(itemBinding.getRoot());
                this.itemBinding = itemBinding;
            }
        }

        public void refresh() {
            notifyDataSetChanged();
            int count = ContactSelectionManager.pickedContacts.size();
            // The strip is hidden while nothing is picked.
            binding.rvSelectedContacts.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
            // Example: with 2 picked, a limit of 5 shows "2/5", while a limit of 1 or
            // Integer.MAX_VALUE shows just "2".
            binding.tvChosenContact.setText(maxLimit > 1 && maxLimit < Integer.MAX_VALUE ? count + "/" + maxLimit : String.valueOf(count));
            if (fragment != null && fragment.adapter != null) {
                // The fragment's rows are rebound as well, against the new selection.
                fragment.adapter.notifyDataSetChanged();
            }
            // Posted to the scroll view, so ScrollToTopTask runs on a later pass of the UI thread,
            // after this refresh returns.
            binding.maxHeightScrollView.post(new ScrollToTopTask(ContactPickerActivity.this));
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            RemovableImageBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.picked_contact_preview_single_item, parent, false);
            return new Holder(itemBinding);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Positions index straight into the shared selection, the same list getItemCount
            // counts.
            ContactItem contact = ContactSelectionManager.pickedContacts.get(position);
            holder.itemBinding.setFile(contact);
            holder.itemBinding.container.setOnClickListener(new ContactSelectClickListener(contact));
        }

        @Override
        public int getItemCount() {
            return ContactSelectionManager.pickedContacts.size();
        }
    }
}
