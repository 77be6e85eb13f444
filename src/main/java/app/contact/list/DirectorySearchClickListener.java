/*
 * Opens DirectorySearchActivity when the empty-state add button is clicked, passing the fragment's
 * current search text as the "query_text" extra.
 */
package app.contact.list;

import android.content.Intent;
import android.view.View;

import com.elvalio.itelmobiledialer.dialer.directorySearch.DirectorySearchActivity;

public final class DirectorySearchClickListener implements View.OnClickListener {
  public final ContactListFragment fragment;

  public DirectorySearchClickListener(
      ContactListFragment fragment
  ) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    Intent intent = new Intent(fragment.getContext(), DirectorySearchActivity.class);
    intent.putExtra("query_text", fragment.query);
    fragment.startActivity(intent);
  }
}
