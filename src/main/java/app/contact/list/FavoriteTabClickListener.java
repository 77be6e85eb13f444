/*
 * Switches ContactsFragment to the favourite list on click and skips the work when favourites are
 * already selected. Unlike showAllTab and showAppTab, it sets the fragment's state directly.
 */
package app.contact.list;

import android.view.View;

import com.elvalio.itelmobiledialer.contact.list.ContactType;

public final class FavoriteTabClickListener implements View.OnClickListener {
  public final ContactsFragment fragment;

  public FavoriteTabClickListener(
      ContactsFragment fragment
  ) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    if (fragment.selectedType != ContactType.FAVORITE) {
      fragment.selectedType = ContactType.FAVORITE;
      fragment.updateTabSelection();
      fragment.showFragment(fragment.favoriteFragment);
    }
  }
}
