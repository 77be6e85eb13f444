/*
 * Screen that hosts one contact list at a time in the frame container and lets tabs switch between
 * the lists. In the Regular dialer type it builds the all, app and favourite lists, and the icon
 * theme picks the tab bar and the starting tab. Otherwise it shows a single PBX list with both tab
 * bars hidden. Tab listeners call showAllTab, showAppTab or set the favourite type directly; each
 * path updates selectedType, refreshes tab highlighting and swaps the list through showFragment.
 * Search text arriving through onResult goes to whichever list was last shown.
 */
package app.contact.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.chat.message.util.AppConfig;
import app.chat.message.util.SignUpConfig;
import app.chat.message.util.ThemeConfig;
import app.ui.binding.AppListBindingBase;
import ui.callback.StringCallback;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.Config.DialerType;
import com.elvalio.itelmobiledialer.Config.GuiType;
import com.elvalio.itelmobiledialer.account.AccountActivity;
import com.elvalio.itelmobiledialer.block.BlockedContactActivity;
import com.elvalio.itelmobiledialer.contact.FavoriteContactsActivity;
import com.elvalio.itelmobiledialer.contact.advancedsearch.AdvancedSearchAndUpdateDesignationActivity;
import com.elvalio.itelmobiledialer.contact.list.ContactType;

import androidx.databinding.DataBindingUtil;

public class ContactsFragment extends Fragment implements StringCallback {

  public static Fragment instance;

  public ContactListFragment allFragment;
  public ContactListFragment appFragment;
  public ContactListFragment favoriteFragment;
  public ContactListFragment pbxFragment;

  /**
   * Holds the type of the list now shown. It is null until a tab is first chosen, which lets the
   * first showAllTab or showAppTab get past their same-type check.
   */
  public ContactType selectedType;

  /**
   * Holds the list last passed to showFragment, which receives search text from onResult.
   */
  public StringCallback searchListener;

  public AppListBindingBase binding;

  /**
   * Creates the shared fragment on the first call and returns the stored one afterwards.
   */
  public static Fragment getInstance() {
    if (instance == null)
      instance = new ContactsFragment();
    return instance;
  }

  @Override
  public void onResult(String value) {
    // Search text reaches only the list currently shown, so after a tab switch later searches go
    // to the new list.
    searchListener.onResult(value);
  }

  public final void updateTabSelection() {
    // Clears every tab, then marks the ones belonging to selectedType. Both tab bars are covered,
    // so the highlight is right whichever bar is visible.
    binding.allTab.setSelected(false);
    binding.allTabAlt.setSelected(false);
    binding.appTabAlt.setSelected(false);
    binding.appTab.setSelected(false);
    binding.favoriteTab.setSelected(false);

    switch (selectedType) {
      case ALL:
        binding.allTab.setSelected(true);
        binding.allTabAlt.setSelected(true);
        break;
      case APP:
        binding.allTab.setSelected(true);
        binding.appTab.setSelected(true);
        break;
      case FAVORITE:
        binding.favoriteTab.setSelected(true);
        break;
    }
  }

  public final void showFragment(ContactListFragment fragment) {
    // Without a fragment manager nothing changes, not even searchListener.
    if (getFragmentManager() != null) {
      if (fragment != null)
        searchListener = fragment;
      androidx.fragment.app.FragmentTransaction transaction = getFragmentManager().beginTransaction();
      // replace removes whatever list the frame held, so only one list is attached at a time.
      transaction.replace(R.id.frame, fragment, null);
      transaction.commit();
    }
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    inflater.inflate(R.menu.contact_fragment_dashboard, menu);
    // The blocked contacts, advanced search and account entries appear only when their AppConfig
    // flags are set.
    menu.findItem(R.id.actionBlocked).setVisible(AppConfig.showBlockedContacts);
    menu.findItem(R.id.actionAdvancedSearch).setVisible(AppConfig.showAdvancedSearch);
    menu.findItem(R.id.menuAccount).setVisible(AppConfig.showAccount);
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = (AppListBindingBase) DataBindingUtil.inflate(inflater, R.layout.fragment_contact_list_multiple_type, container, false);
    // Reset so that the first showAllTab or showAppTab below is not skipped when the view is
    // rebuilt with a type left over from before.
    selectedType = null;
    if (SignUpConfig.dialerType == DialerType.Regular) {
      allFragment = ContactListFragment.newInstance(false, ContactType.ALL);
      appFragment = ContactListFragment.newInstance(false, ContactType.APP);
      favoriteFragment = ContactListFragment.newInstance(false, ContactType.FAVORITE);
      // The Amber theme uses the alternate tab bar and opens on the all tab. Other themes use the
      // main bar and open on the app tab.
      if (ThemeConfig.iconType == GuiType.Amber) {
        binding.tabLayout.setVisibility(View.GONE);
        binding.tabLayoutAlt.setVisibility(View.VISIBLE);
        showAllTab();
      } else {
        binding.tabLayout.setVisibility(View.VISIBLE);
        binding.tabLayoutAlt.setVisibility(View.GONE);
        showAppTab();
      }
    } else {
      binding.tabLayout.setVisibility(View.GONE);
      binding.tabLayoutAlt.setVisibility(View.GONE);
      pbxFragment = ContactListFragment.newInstance(false, ContactType.PBX);
      showFragment(pbxFragment);
    }
    // Listeners are attached in every dialer type, including PBX, where both tab bars are hidden.
    binding.appTab.setOnClickListener(new AppTabClickListener(this));
    binding.appTabAlt.setOnClickListener(new AppTabAltClickListener(this));
    binding.allTab.setOnClickListener(new AllTabClickListener(this));
    binding.allTabAlt.setOnClickListener(new AllTabAltClickListener(this));
    binding.favoriteTab.setOnClickListener(new FavoriteTabClickListener(this));

    // This makes the host call onCreateOptionsMenu for this fragment.
    setHasOptionsMenu(true);
    return binding.getRoot();
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    // Each item opens its own screen. Only the account item returns true directly; the others fall
    // through to the superclass result.
    if (item.getItemId() == R.id.actionBlocked) {
      Context activity = getActivity();
      int unset = BlockedContactActivity.UNSET;
      activity.startActivity(new Intent(activity, BlockedContactActivity.class));
    } else if (item.getItemId() == R.id.actionFavorite) {
      Context activity = getActivity();
      int defaultValue = FavoriteContactsActivity.DEFAULT_VALUE;
      activity.startActivity(new Intent(activity, FavoriteContactsActivity.class));
    } else if (item.getItemId() == R.id.actionAdvancedSearch) {
      AdvancedSearchAndUpdateDesignationActivity.start(getActivity(), false);
    } else if (item.getItemId() == R.id.menuAccount) {
      startActivity(new Intent(getActivity(), AccountActivity.class));
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public final void showAllTab() {
    // Does nothing when the all tab is already chosen, so repeated clicks do not commit the same
    // fragment again.
    if (selectedType != ContactType.ALL) {
      selectedType = ContactType.ALL;
      updateTabSelection();
      // These match what updateTabSelection already set for ALL, leaving allTab and allTabAlt
      // selected.
      binding.allTab.setSelected(true);
      binding.appTabAlt.setSelected(false);
      showFragment(allFragment);
    }
  }

  public final void showAppTab() {
    if (selectedType != ContactType.APP) {
      this.selectedType = ContactType.APP;
      updateTabSelection();
      // updateTabSelection for APP selects allTab and appTab. These two lines then select
      // appTabAlt and clear allTab, leaving appTab and appTabAlt selected.
      binding.appTabAlt.setSelected(true);
      binding.allTab.setSelected(false);
      showFragment(appFragment);
    }
  }
}
