package app.contact.list;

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

import app.contact.model.ContactListAdapter;
import app.ui.binding.ContactListFragmentLayoutBinding;
import ui.callback.StringCallback;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.contact.list.ContactType;

import java.util.List;

/**
 * One paged contact list of a type (argument "KEY_CONTACT_TYPE"), with its count, letter index and
 * empty state. Search text arrives through onResult.
 */
public class ContactListFragment extends Fragment implements StringCallback {
    public ContactListFragmentLayoutBinding binding;
    public ContactListAdapter adapter;
    public ContactListDataSource dataSource;
    public LiveData<List<String>> names;
    public ContactType contactType = ContactType.APP;
    public String query = "";

    public static ContactListFragment newInstance(boolean includeSelf, ContactType contactType) {
        ContactListFragment fragment = new ContactListFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("KEY_CONTACT_TYPE", contactType);
        arguments.putBoolean("KEY_INCLUDE_SELF", includeSelf);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        if (arguments.getSerializable("KEY_CONTACT_TYPE") != null) {
            contactType = (ContactType) arguments.getSerializable("KEY_CONTACT_TYPE");
        }
        binding = DataBindingUtil.inflate(inflater, R.layout.contact_list_fragment_layout, container, false);
        adapter = new ContactListAdapter(getActivity(), contactType);
        adapter.indexView = binding.alphabetList;
        binding.listMain.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.listMain.setAdapter(adapter);
        binding.alphabetList.setTarget(binding.listMain);
        binding.header.getRoot().setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.VISIBLE);
        // The data source leaves the user's own number out unless includeSelf is set.
        dataSource = new ViewModelProvider(this, new ContactListViewModelFactory(contactType,
                arguments.getBoolean("KEY_INCLUDE_SELF"))).get(ContactListDataSource.class);
        observe();
        return binding.getRoot();
    }

    @Override
    public void onResult(String message) {
        query = message == null ? "" : message;
        if (dataSource == null || getView() == null) {
            return;
        }
        names.removeObservers(getViewLifecycleOwner());
        dataSource.search(getViewLifecycleOwner(), query);
        observe();
    }

    private void observe() {
        dataSource.pagedList.observe(getViewLifecycleOwner(), new ContactsObserver(this));
        names = dataSource.getContactNames();
        names.observe(getViewLifecycleOwner(), new SectionIndexObserver(this));
    }
}
