/*
 * Timer task that sends the fragment's current search query as a local broadcast asking for a
 * contact search list, then empties the shared static search results so that replies fill a fresh
 * list. Each run reads the query at the moment it runs, so the text current at that time is what
 * gets sent.
 */
package app.directorysearch.listeners;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elvalio.itelmobiledialer.dialer.directorySearch.DirectorySearchContactSelectionFragment;

import app.util.text.TextHelper;

import java.util.Objects;
import java.util.TimerTask;

public class ContactSearchTask extends TimerTask {
    public final DirectorySearchContactSelectionFragment fragment;

    public ContactSearchTask(DirectorySearchContactSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String searchQuery = fragment.searchQuery;
        Objects.requireNonNull(fragment);
        // Queries shorter than three characters are not sent.
        if (searchQuery.length() < 3) {
            // For example, the query "ab" logs length 2 and returns without broadcasting or
            // clearing the results.
            Log.d("Marvo", TextHelper.newBuilderWithString("search request cancelled length: ").append(searchQuery.length()).toString());
            return;
        }
        Log.d("Marvo", "sending search: " + searchQuery);
        Intent intent = new Intent("GET_CONTACT_SEARCH_LIST_ACTION");
        intent.putExtra("CONTACT_SEARCH_QUERY_NAME", searchQuery);
        LocalBroadcastManager.getInstance(fragment.getActivity()).sendBroadcast(intent);
        DirectorySearchContactSelectionFragment.searchResults.clear();
    }
}
