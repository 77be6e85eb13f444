/*
 * Opens DirectorySearchActivity when the add button of the empty contact list is tapped, passing
 * the list fragment's current query as the "query_text" extra. Objects.requireNonNull throws
 * NullPointerException if the fragment is null.
 */
package app.contact.advancedsearch;

import android.content.Intent;
import android.view.View;

import com.elvalio.itelmobiledialer.dialer.directorySearch.DirectorySearchActivity;

import java.util.Objects;

public final class DirectorySearchClickListener implements View.OnClickListener {
    public final ContactListFragment fragment;

    public DirectorySearchClickListener(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        ContactListFragment contactListFragment = fragment;

        Objects.requireNonNull(contactListFragment);
        Intent intent = new Intent(contactListFragment.getContext(), DirectorySearchActivity.class);

        intent.putExtra("query_text", contactListFragment.query);
        contactListFragment.startActivity(intent);
    }
}
