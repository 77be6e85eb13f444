/*
 * Handles a click on any view it is set on by asking the held ContactSelectionActivity to return
 * its selected contacts; the activity reference is its only state.
 */
package app.core.main.phonebook;

import android.view.View;

import com.elvalio.itelmobiledialer.phonebook.ContactSelectionActivity;

public final class ContactSelectionClickListener implements View.OnClickListener
{
    public final ContactSelectionActivity activity;

    @Override
    public final void onClick(View view)
    {
        ContactSelectionActivity contactSelectionActivity = this.activity;
        contactSelectionActivity.returnSelectedContacts();
    }

    public ContactSelectionClickListener(ContactSelectionActivity contactSelectionActivity) {
        this.activity = contactSelectionActivity;
    }
}
