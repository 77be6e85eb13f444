/*
 * Shows the favorite contacts in a list fragment under a toolbar with a back arrow, and lets the
 * user add more through the contact picker. onCreate builds the screen once, the add handler opens
 * the picker over all contacts, and the home item closes the activity.
 */
package com.elvalio.itelmobiledialer.contact;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.contact.list.ContactType;
import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;

import androidx.fragment.app.FragmentTransaction;

import app.dialer.ui.BaseDialerActivity;
import app.dialer.ui.ToolbarHelper;
import app.contact.favorite.FavoriteContactPicker;
import app.contact.list.ContactListFragment;

public class FavoriteContactsActivity extends BaseDialerActivity {

    public static final int DEFAULT_VALUE = 0;

    public void add(View view) {
        // The picker offers every contact type, and FavoriteContactPicker.INSTANCE handles
        // whatever the user picks.
        ContactPickerActivity.start(this, ContactType.ALL, null, 100, false, false, FavoriteContactPicker.INSTANCE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blocked_contact_activity_layout);

        String title = getString(R.string.favorites);
        ToolbarHelper.setupToolbar(this, title, true);

        ContactListFragment contactListFragment = ContactListFragment.newInstance(false, ContactType.FAVORITE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The list fragment goes into the holder view of the reused blocked-contacts layout,
        // filtered to favorite contacts only.
        fragmentTransaction.add(R.id.blockedContactHolder, contactListFragment);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home arrow is handled, and it closes the screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return false;
    }
}
