/*
 * Hosts the picker's RecyclerView and letter index for one contact type. newInstance packs the
 * type, selection mode and own-contact flag into arguments; onCreateView reads them back, wires
 * the adapter and the index view, gets a ContactListDataSource from a ViewModelProvider and starts
 * observing it. search swaps the query: it drops the observers of the old names LiveData, asks the
 * data source to search, and observes again, with every observer tied to the view's lifecycle.
 */
package contact.picker.listener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.contact.list.ContactListDataSource;
import app.contact.list.ContactListViewModelFactory;
import app.ui.binding.ContactIndexBindingBase;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.contact.list.ContactType;
import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;

import java.util.List;

/**
 * The list of the contact picker: the contacts of one type, searched by searchQuery, with the
 * letter index beside them.
 */
public class ContactPickerFragment extends Fragment {
    public ContactIndexBindingBase binding;
    public ContactPickerAdapter adapter;
    public ContactListDataSource dataSource;
    public LiveData<List<String>> names;
    public String searchQuery = "";
    public int contactCount;

    public static ContactPickerFragment newInstance(ContactType contactType, ContactPickerActivity.ContactSelectiontype selectionType,
                                                    boolean ownContactAllowed) {
        ContactPickerFragment fragment = new ContactPickerFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("contactType", contactType);
        arguments.putSerializable("contactSelectionType", selectionType);
        arguments.putBoolean("ownContactAllowed", ownContactAllowed);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no arguments, the type and the selection mode read as null and the own-contact flag
        // as false.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        ContactType contactType = (ContactType) arguments.getSerializable("contactType");
        ContactPickerActivity.ContactSelectiontype selectionType =
                (ContactPickerActivity.ContactSelectiontype) arguments.getSerializable("contactSelectionType");
        binding = DataBindingUtil.inflate(inflater, R.layout.contact_picker_list_fragment_layout, container, false);
        // getActivity() serves as the adapter's context, so the fragment must already be attached
        // at this point.
        adapter = new ContactPickerAdapter(getActivity(), selectionType);
        adapter.indexView = binding.indexView;
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
        binding.indexView.setTarget(binding.recyclerView);
        binding.headerItem.getRoot().setVisibility(View.GONE);
        // The own number is left out unless the picker allows it.
        dataSource = new ViewModelProvider(this, new ContactListViewModelFactory(contactType,
                arguments.getBoolean("ownContactAllowed"))).get(ContactListDataSource.class);
        // observe reads dataSource, so it must run after the provider call above.
        observe();
        return binding.getRoot();
    }

    public final void search(String query) {
        searchQuery = query == null ? "" : query;
        // Before onCreateView has run, dataSource is null, so only the query is stored.
        if (dataSource == null) {
            return;
        }
        // observe replaces names with a new LiveData from getContactNames; the old one's observers
        // are removed first so that a stale name list no longer feeds the letter index.
        names.removeObservers(getViewLifecycleOwner());
        dataSource.search(getViewLifecycleOwner(), searchQuery);
        observe();
    }

    private void observe() {
        // Tied to the view lifecycle owner, so these observers are removed when the fragment's
        // view is destroyed.
        dataSource.pagedList.observe(getViewLifecycleOwner(), new ContactListObserver(this));
        names = dataSource.getContactNames();
        names.observe(getViewLifecycleOwner(), new ContactIndexObserver(this));
    }
}
