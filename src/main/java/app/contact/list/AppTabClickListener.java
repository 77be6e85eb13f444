/*
 * Forwards each click to ContactsFragment.showAppTab, which does nothing when the app tab is
 * already selected.
 */
package app.contact.list;

import android.view.View;

public final class AppTabClickListener implements View.OnClickListener {
  public final ContactsFragment fragment;

  public AppTabClickListener(
      ContactsFragment fragment
  ) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    fragment.showAppTab();
  }
}
