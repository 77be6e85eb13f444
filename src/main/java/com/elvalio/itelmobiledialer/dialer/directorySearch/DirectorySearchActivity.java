/*
 * Hosts a directory search list for the query_text string passed in the starting intent. The query
 * reaches the fragment through the static DirectorySearchContactSelectionFragment.searchQuery
 * field. The fragment itself is shared through the static instance field, which onDestroy clears
 * only while it still points at this activity's fragment. On resume, the fragment's search view
 * has its current text submitted again.
 */
package com.elvalio.itelmobiledialer.dialer.directorySearch;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.kloudtalk.app.R;

import app.dialer.ui.BaseDialerActivity;

public class DirectorySearchActivity extends BaseDialerActivity {
    public Fragment contactFragment;
    public String searchText;
    public Toolbar toolbar;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("Alex", "directorysearch: onactivityresult");
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory_search);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.salam_directory_search);
        }

        // This is null when the extra is absent, and that null is still written to searchQuery.
        searchText = getIntent().getStringExtra("query_text");

        Log.d("Alex", "Starting DirectorySearchNewFragment with searchText: " + searchText);

        // After recreation the fragment manager already holds the fragment under this tag, so it
        // is reused and not added a second time.
        Fragment restored = getSupportFragmentManager().findFragmentByTag("ContactsForInviteFriendsFragmentTag");
        if (restored instanceof DirectorySearchContactSelectionFragment) {
            DirectorySearchContactSelectionFragment.searchQuery = searchText;
            DirectorySearchContactSelectionFragment.instance = (DirectorySearchContactSelectionFragment) restored;
            contactFragment = restored;
            return;
        }

        // The fragment is kept in a static field while this activity holds it. searchQuery is set in
        // both branches so a reused instance gets the new query before it is attached.
        if (DirectorySearchContactSelectionFragment.instance == null || DirectorySearchContactSelectionFragment.instance.isAdded()) {
            DirectorySearchContactSelectionFragment.instance = new DirectorySearchContactSelectionFragment();
            DirectorySearchContactSelectionFragment.searchQuery=searchText;
        }
        else{DirectorySearchContactSelectionFragment.searchQuery=searchText;}

        contactFragment = DirectorySearchContactSelectionFragment.instance;
        FragmentManager fragmentManager = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Added under the same tag that the restore lookup above searches for.
        fragmentTransaction.add(R.id.contactListHolder, contactFragment, "ContactsForInviteFriendsFragmentTag");
        fragmentTransaction.commit();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {

            onBackPressed();
            return true;
        }

        // Items other than home are reported as unhandled without calling super.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The static field is cleared only if it holds this activity's fragment, so a fragment
        // stored by another activity is left in place.
        if (DirectorySearchContactSelectionFragment.instance == contactFragment) {
            DirectorySearchContactSelectionFragment.instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast relies on contactFragment being a DirectorySearchContactSelectionFragment,
        // which every onCreate path ensures. The listAdapter check skips a fragment whose list is
        // not set up yet.
        if ((contactFragment != null) && ((DirectorySearchContactSelectionFragment) contactFragment).listAdapter != null) {
            Log.d("Alex", " called");
            // Resubmitting the search view's own text with submit set to true reruns the search
            // when the user returns to this screen.
            if ((((DirectorySearchContactSelectionFragment) contactFragment).searchView) != null)
                ( ((DirectorySearchContactSelectionFragment) contactFragment).searchView).setQuery(((DirectorySearchContactSelectionFragment) contactFragment).searchView.getQuery().toString(), true);
        }
    }

}
