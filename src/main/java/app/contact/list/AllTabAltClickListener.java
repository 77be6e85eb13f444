/*
 * Forwards each click to ContactsFragment.showAllTab, which does nothing when the all tab is
 * already selected.
 */
package app.contact.list;

import android.view.View;

public final class AllTabAltClickListener implements View.OnClickListener {
  public final ContactsFragment fragment;

  public AllTabAltClickListener(
      ContactsFragment fragment
  ) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    fragment.showAllTab();
  }
}
