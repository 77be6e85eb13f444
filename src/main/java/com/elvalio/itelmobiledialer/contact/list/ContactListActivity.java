package com.elvalio.itelmobiledialer.contact.list;

import android.os.Bundle;
import android.view.MenuItem;

import app.contact.list.ContactsFragment;
import app.dialer.ui.BaseDialerActivity;
import app.dialer.ui.ToolbarHelper;

import com.kloudtalk.app.R;

/**
 * The full contact list, opened from the dashboard's contacts tab: the contacts page with its
 * menu of favourites, blocked contacts, directory search and profile.
 */
public class ContactListActivity extends BaseDialerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same frame as the blocked and favourite lists.
        setContentView(R.layout.blocked_contact_activity_layout);
        ToolbarHelper.setupToolbar(this, getString(R.string.contacts), true);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.blockedContactHolder, new ContactsFragment())
                    .commit();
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
}
