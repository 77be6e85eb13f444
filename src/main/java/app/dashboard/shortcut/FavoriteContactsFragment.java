/*
 * Builds the dashboard's favourite contacts shortcut, a titled RecyclerView fed by the contact
 * repository's favourite list. onCreateView inflates the layout and sets the title. It then
 * creates the adapter and observes the repository LiveData through a ContactsObserver, which fills
 * the adapter and hides rootView while the list is empty. Because the observer is tied to the view
 * lifecycle, updates stop when the view is destroyed.
 */
package app.dashboard.shortcut;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

public class FavoriteContactsFragment extends Fragment implements ViewModelStoreOwner {

    public FavoriteContactsViewModel viewModel;
    public ContactsAdapter contactsAdapter;
    /**
     * Set during onCreateView and read by ContactsObserver to switch the whole shortcut between
     * GONE and VISIBLE.
     */
    public View rootView;
    public RecyclerView recyclerView;

    public FavoriteContactsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.fragment_dashboard_shortcut, container, false);
        recyclerView = rootView.findViewById(R.id.rvDashboardShortcut);
        ((TextView) rootView.findViewById(R.id.shortcutTitle)).setText(getString(R.string.favourite_contacts));
        // Any setup failure is logged, and the view still returns with its title and an empty
        // list.
        try {
            viewModel = new ViewModelProvider(this).get(FavoriteContactsViewModel.class);
            // The activity becomes the adapter's context, which the adapter and its click
            // listeners later cast to Activity.
            contactsAdapter = new ContactsAdapter(getActivity());
            recyclerView.setAdapter(contactsAdapter);
            LiveData favContactLiveData = ContactRepo.get().getFavContactLiveData();
            favContactLiveData.getValue();
            // With the view's lifecycle owner, LiveData delivers updates only while the view is at
            // least started and drops the observer when the view is destroyed.
            favContactLiveData.observe(getViewLifecycleOwner(), new ContactsObserver(this));
        } catch (Exception e) {
            Log.e("FavoriteContactsFragment", "Failed to set up favourite contacts shortcut", e);
        }
        return rootView;
    }
}
