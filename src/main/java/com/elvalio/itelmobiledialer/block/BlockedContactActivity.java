/*
 * Shows the user's blocked contacts under a toolbar and lets the user add more. onCreate builds
 * the toolbar with an up arrow and puts one contact list fragment, filtered to BLOCKED, into the
 * holder view. Both the menu's add action and add() open the contact picker on NOT_BLOCKED
 * contacts, and a ContactPickHandler bound to this activity receives the picks.
 */
package com.elvalio.itelmobiledialer.block;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.contact.list.ContactType;
import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;

import app.blocklist.ContactPickHandler;
import app.contact.list.ContactListFragment;
import app.dialer.ui.BaseDialerActivity;

public class BlockedContactActivity extends BaseDialerActivity {

    public Toolbar toolbar;
    public ContactListFragment blockedContactFragment;

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);

        setContentView (R.layout.blocked_contact_activity_layout);
        toolbar = findViewById (R.id.toolbar);
        toolbar.setTitle (getString (R.string.blockedContacts));
        setSupportActionBar (toolbar);

        ActionBar actionBar = getSupportActionBar ();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled (true);
            actionBar.setDisplayHomeAsUpEnabled (true);
        }

        final FragmentManager fragmentManager = getSupportFragmentManager ();
        // Look the fragment up by tag first: after the activity is recreated, the fragment manager
        // restores the earlier fragment, and adding another would stack a second list in the
        // holder.
        blockedContactFragment = (ContactListFragment) fragmentManager.findFragmentByTag ("BlockedContactFragment");
        if (blockedContactFragment == null) {
            blockedContactFragment = ContactListFragment.newInstance (false, ContactType.BLOCKED);
            final androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction ();
            transaction.add (R.id.blockedContactHolder, blockedContactFragment, "BlockedContactFragment");
            transaction.commit ();
        }
    }

    public static final int UNSET = 0;

    @Override
    public boolean onCreateOptionsMenu (android.view.Menu menu) {
        getMenuInflater ().inflate (R.menu.blocked_contacts, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        if (item.getItemId () == R.id.action_add_to_block_list) {
            // The menu path reuses the click handler; add ignores its view argument, so passing
            // null is fine.
            add (null);
        } else if (item.getItemId () == android.R.id.home) {
            finish ();
        }
        return false;
    }

    /**
     * Takes a View so it can also serve as a click handler; the argument is never read.
     */
    public void add (View view) {
        ContactPickerActivity.start(this, ContactType.NOT_BLOCKED, null, 100, false, false,
                new ContactPickHandler (this));
    }
}
