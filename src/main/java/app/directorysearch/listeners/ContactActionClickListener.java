/*
 * Click handler for a contact row's action button: it gets the activity of the fragment that owns
 * the row's view holder and asks the contacts permission requester for permission. The listener it
 * passes carries this row's number and name, so the follow-up action works on the row that was
 * tapped.
 */
package app.directorysearch.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.elvalio.itelmobiledialer.dialer.directorySearch.DirectorySearchContactSelectionFragment.ContactAdapter;

import app.dialer.ui.ContactWithNamePermissionListener;
import app.permission.ContactsPermissionRequester;

public final class ContactActionClickListener implements View.OnClickListener {
    public final ContactAdapter.ViewHolder holder;
    public final String number;
    public final String name;

    public ContactActionClickListener(ContactAdapter.ViewHolder holder, String number, String name) {
        this.holder = holder;
        this.number = number;
        this.name = name;
    }

    @Override
    public final void onClick(View view) {
        ContactAdapter.ViewHolder owner = this.holder;
        FragmentActivity activity = owner.getFragment().getActivity();
        ContactsPermissionRequester.getInstance(activity).requestPermission(activity, new ContactWithNamePermissionListener(number, name, activity));
    }
}
