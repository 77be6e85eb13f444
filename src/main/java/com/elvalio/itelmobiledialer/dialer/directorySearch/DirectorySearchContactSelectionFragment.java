/*
 * Runs the directory search as the user types. Each query change reschedules a single Timer task,
 * so only the last query in a burst is sent. On view creation a new DirectorySearchModule is
 * installed with this fragment's SearchResultOwner as its hook. The owner copies each batch of
 * results into the static searchResults on the main thread and then posts an adapter refresh. The
 * adapter reads searchResults directly, and the query and results, being static, outlive the view
 * and are replayed when it is rebuilt.
 */
package com.elvalio.itelmobiledialer.dialer.directorySearch;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.processor.contactsearch.ContactEntry;

import app.directory.search.DirectorySearchHook;
import app.directory.search.DirectorySearchModule;
import app.directorysearch.listeners.ActivityBackKeyListener;
import app.directorysearch.listeners.AdapterRefreshTask;
import app.directorysearch.listeners.ContactActionClickListener;
import app.directorysearch.listeners.ContactItemClickListener;
import app.directorysearch.listeners.ContactSearchTask;
import app.directorysearch.listeners.FragmentBackKeyListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * The company directory search of DirectorySearchActivity: the typed query (three characters at
 * least, 600 ms after the last key) goes to DialerService as GET_CONTACT_SEARCH_LIST_ACTION; the
 * service's search over the signalling server hands the found entries to the directory module's
 * hook (ContactSearchAdapterOwner), which shows them. A row opens a known contact; its button saves
 * the entry as a contact.
 */
public class DirectorySearchContactSelectionFragment extends Fragment {
    public static DirectorySearchContactSelectionFragment instance;
    /**
     * Static, so a recreated view can repeat the last query; search stores it trimmed.
     */
    public static String searchQuery = "";
    /**
     * Changed only on the main thread by SearchResultOwner, the same thread that reads it in the
     * adapter.
     */
    public static final ArrayList<ContactEntry> searchResults = new ArrayList<>();

    public SearchView searchView;
    public RecyclerView recyclerView;
    public ContactAdapter adapter;
    /**
     * Holds the same adapter object as adapter.
     */
    public ContactAdapter listAdapter;
    public Timer searchTimer;
    public final SearchResultOwner resultOwner = new SearchResultOwner();

    /**
     * Receives the entries that the service's directory search found.
     */
    public interface ContactSearchAdapterOwner extends DirectorySearchHook {
        void onSearchResults(ArrayList<ContactEntry> contacts);

        DirectorySearchContactSelectionFragment getFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_directory_search, container, false);
        searchView = view.findViewById(R.id.searchView);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ContactAdapter();
        listAdapter = adapter;
        recyclerView.setAdapter(adapter);
        // The root view must be focusable in touch mode for its back-key listener to receive keys.
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new FragmentBackKeyListener(this));
        searchView.setOnKeyListener(new ActivityBackKeyListener(this));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submit searches at once; typing waits 600 ms.
                search(query, 0L);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                search(newText, 600L);
                return true;
            }
        });
        // The module drops every answer unless it is built enabled, with this screen's hook.
        DirectorySearchModule.DirectorySearchModuleConfig config = new DirectorySearchModule.DirectorySearchModuleConfig();
        config.enabled = true;
        config.hook = resultOwner;
        // Each new view replaces any module installed earlier, so answers reach this view's owner.
        DirectorySearchModule.instance = new DirectorySearchModule(config);
        if (searchQuery != null && !searchQuery.isEmpty()) {
            // Passing true submits the restored query, which runs search immediately.
            searchView.setQuery(searchQuery, true);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        // The module is cleared only if it still carries this fragment's hook, so a module
        // installed by a newer view survives.
        if (DirectorySearchModule.getInstance().hook == resultOwner) {
            DirectorySearchModule.instance = null;
        }
        super.onDestroyView();
    }

    /**
     * Sends the query after delayMs, unless another key comes first.
     */
    public final void search(String query, long delayMs) {
        // For example, typing "a", "an", "ann" less than 600 ms apart cancels the first two
        // timers, so only a task for "ann" runs.
        searchQuery = query == null ? "" : query.trim();
        if (searchTimer != null) {
            searchTimer.cancel();
        }
        // A cancelled Timer cannot be reused, so every call creates a new one.
        searchTimer = new Timer();
        searchTimer.schedule(new ContactSearchTask(this), delayMs);
    }

    public final class SearchResultOwner implements ContactSearchAdapterOwner {
        @Override
        public void onSearchResults(ArrayList<ContactEntry> contacts) {
            // The batch is copied before it crosses threads, so later changes to the caller's list
            // do not reach the shown results.
            final List<ContactEntry> found = new ArrayList<>(contacts);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    searchResults.clear();
                    searchResults.addAll(found);
                }
            });
            // Main-looper posts run in order, so the refresh always follows the result swap posted
            // just above.
            new Handler(Looper.getMainLooper()).post(new AdapterRefreshTask(this));
        }

        @Override
        public DirectorySearchContactSelectionFragment getFragment() {
            return DirectorySearchContactSelectionFragment.this;
        }
    }

    public final class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.directory_search_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Positions index the static searchResults, the same list getItemCount counts.
            ContactEntry contact = searchResults.get(position);
            holder.nameView.setText(contact.name);
            holder.numberView.setText(contact.number);
            holder.itemView.setOnClickListener(new ContactItemClickListener(holder, contact));
            // The button gets the entry's number and name, which the existing comment says are
            // used to save it as a contact.
            holder.actionButton.setOnClickListener(new ContactActionClickListener(holder, contact.number, contact.name));
        }

        @Override
        public int getItemCount() {
            return searchResults.size();
        }

        public final class ViewHolder extends RecyclerView.ViewHolder {
            public final TextView nameView;
            public final TextView numberView;
            public final ImageView actionButton;

            public ViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tvName);
                numberView = itemView.findViewById(R.id.tvNumber);
                actionButton = itemView.findViewById(R.id.ivAction);
            }

            /**
             * Gives the row listeners a path back to the fragment that owns this row.
             */
            public DirectorySearchContactSelectionFragment getFragment() {
                return DirectorySearchContactSelectionFragment.this;
            }
        }
    }
}
