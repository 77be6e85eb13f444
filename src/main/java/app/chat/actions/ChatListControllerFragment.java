/*
 * Hosts the chat list pages in a swipeable pager and coordinates search, tab highlighting and the
 * hidden-chat toggle across them. onCreate reads the dual-tab setting, and onCreateView then
 * builds either two ChatListFragment pages (list types 1 and 2) or a single page of type 0. Search
 * text from onResult, page changes and the hidden-chat menu items are all routed to whichever page
 * currentPage points at. The hiddenShown flag and the cached menu together keep exactly one of the
 * show-hidden and hide-hidden items visible.
 */
package app.chat.actions;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.account.AccountActivity;
import com.elvalio.itelmobiledialer.contact.list.ContactType;
import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;
import com.elvalio.itelmobiledialer.customview.LockableViewPager;
import com.elvalio.itelmobiledialer.ims.ChatMemberSelectionActivity;
import com.elvalio.itelmobiledialer.interfaces.Controllable;

import app.chat.message.util.AppConfig;
import h.c0.e.contacts.UserSession;
import app.dialer.ui.PinDialog;
import app.dialer.ui.PinListener;
import app.dashboard.handlers.BaseDashboardActivity;
import app.ui.FragmentListAdapter;
import ui.callback.StringCallback;
import ui.callback.ViewCallback;

public class ChatListControllerFragment extends Fragment implements ViewPager.OnPageChangeListener, Controllable, StringCallback {

    public TextView imTab;
    public TextView smsTab;
    public LockableViewPager viewPager;
    public FragmentListAdapter pagerAdapter;

    public static final int DEFAULT_PAGE = 0;

    /**
     * Index into the pager adapter's fragment list, updated by onPageSelected and read by
     * currentFragment to pick the page that receives search and hidden-chat actions.
     */
    public int currentPage = DEFAULT_PAGE;

    public boolean dualTabs;

    public View switchController;

    @Override
    public void onResult(String query) {
        // Forwards search text to the visible page; the cast relies on the page implementing
        // StringCallback, which the ChatListFragment pages added in onCreateView do.
        Fragment f = currentFragment();
        if(f!=null){
            StringCallback stringCallback = (StringCallback) f;
            stringCallback.onResult(query);
        }
    }

    /**
     * Returns null until onCreateView has created the adapter, so every caller checks for null
     * before casting.
     */
    public final Fragment currentFragment() {
        return pagerAdapter!=null ? pagerAdapter.getItem(currentPage) : null;
    }

    /**
     * True while hidden chats are displayed; decides which of the two hidden-chat menu items is
     * visible.
     */
    public boolean hiddenShown = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured once at creation; onCreateView uses it to choose between one page and two.
        dualTabs = AppConfig.dualTabEnabled;
    }

    public Menu menu;

    /**
     * Caches the menu so onPageSelected, which gets no menu argument, can refresh the items later;
     * a null menu, as before onCreateOptionsMenu has run, changes nothing.
     */
    public final void updateHiddenMenuItems(Menu menu) {
        if (menu != null) {
            this.menu = menu;
        } else {
            return;
        }

        // With hiddenShown false, the show item is visible and the hide item is not; true swaps
        // them.
        menu.findItem(R.id.action_show_hidden_chat).setVisible(!hiddenShown);
        menu.findItem(R.id.action_hide_hidden_chat).setVisible(hiddenShown);
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_messages, menu);
        updateHiddenMenuItems(menu);
        super.onCreateOptionsMenu(menu, inflater);
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.chat_list_controller_fragment, container, false);

        imTab = v.findViewById(R.id.tvIM);
        smsTab = v.findViewById(R.id.tvSMS);
        switchController = v.findViewById(R.id.chatSwitchController);
        viewPager = v.findViewById(R.id.chatListViewPager);

        // Left unlocked so pages can be changed by swiping as well as by tapping the tabs.
        viewPager.setSwipeLocked(false);

        pagerAdapter = new FragmentListAdapter(getChildFragmentManager());


        // Types 1 and 2 load the IM and SMS histories, and type 0 loads the single filtered
        // history (see ChatListFragment.loadData).
        if (dualTabs) {
            Fragment imFragment = ChatListFragment.newInstance(1);
            pagerAdapter.fragments.add(imFragment);

            Fragment smsFragment = ChatListFragment.newInstance(2);
            pagerAdapter.fragments.add(smsFragment);

        } else {
            Fragment imFragment = ChatListFragment.newInstance(0);
            pagerAdapter.fragments.add(imFragment);
        }


        // The limit equals the page count, so swiping to another page does not destroy the one
        // left behind.
        viewPager.setOffscreenPageLimit(dualTabs ? 2 : 1);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        if (!dualTabs) {
            // With only one page there is nothing to switch between, so the tab bar is removed
            // from layout.
            switchController.setVisibility(View.GONE);
        }
        // The pager starts on page 0, so the IM tab starts highlighted.
        imTab.setSelected(true);

        imTab.setOnClickListener(new SelectImTabClickListener(this));
        smsTab.setOnClickListener(new SelectTabClickListener(this));

        setHasOptionsMenu(true);

        return v;
    }




    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {

        // Stored first so currentFragment further down resolves the newly selected page.
        currentPage = i;

        if (i == 0) {

            // Dashboard-wide tab index: page 0 maps to 1 and any other page maps to 2.
            BaseDashboardActivity.selectedTab = 1;

            imTab.setSelected(true);
            smsTab.setSelected(false);
        } else {
            BaseDashboardActivity.selectedTab = 2;
            smsTab.setSelected(true);
            imTab.setSelected(false);
        }

        // Uses the menu cached by updateHiddenMenuItems; before any menu exists this does nothing.
        updateHiddenMenuItems(menu);

        Fragment f = currentFragment();
        if(f!=null){
            StringCallback stringCallback = (StringCallback) f;
            // Sending an empty query to the newly selected page resets its search.
            stringCallback.onResult("");
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    @Override
    public void handleControlRequest(ControlRequestType requestType) {

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.action_new_group) {

            // New group: the picker is limited to app contacts, and ContactPickedListener receives
            // the selection.
            ContactPickerActivity.start(
                    getActivity(),
                    ContactType.APP,
                    null,
                    30,
                    false,
                    false,
                    new ContactPickedListener(this)
            );

            return true;

        } else if (item.getItemId() == R.id.action_new_broadcast) {

            startActivity(new Intent(getActivity(), ChatMemberSelectionActivity.class));
            return true;
        } else if (item.getItemId() == R.id.action_account_show) {

            Intent intent = new Intent(getActivity(), AccountActivity.class);
            startActivity(intent);
            return true;
        } else if (item.getItemId() == R.id.action_send_sms) {

            // Send SMS: the picker offers every contact type, and ContactPickedAction receives the
            // selection.
            ContactPickerActivity.start(
                    getActivity(),
                    ContactType.ALL,
                    null,
                    30,
                    false,
                    false,
                    new ContactPickedAction(this)
            );
            return true;
        } else if (item.getItemId() == R.id.action_show_hidden_chat) {

            // The stored hidden-chat PIN counts as set only when it is exactly four characters;
            // any other length shows the toast below instead of the dialog.
            if (UserSession.getHiddenPin().length() == 4) {

                new PinDialog(getContext(), "Enter hidden chat pin", 4, new PinListener() {
                    @Override
                    public void onPinSubmitted(String pin) {

                        // On a match, the page's onClear is what switches hidden chats on
                        // (ChatListFragment sets showHidden true and rebuilds its list), and the
                        // menu items then flip.
                        if (UserSession.getHiddenPin().equals(pin)) {
                            Fragment f = currentFragment();
                            if(f!=null){
                                ViewCallback viewCallback = (ViewCallback) f;
                                viewCallback.onClear();

                                hiddenShown = true;
                                menu.findItem(R.id.action_show_hidden_chat).setVisible(!hiddenShown);
                                menu.findItem(R.id.action_hide_hidden_chat).setVisible(hiddenShown);
                            }
                        } else {
                            Toast.makeText(getContext(), "Pin not matched", Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onDismissed() {

                    }
                }).show();
            } else {
                Toast.makeText(getContext(), "Set hidden chat pin first at Chat Settings.", Toast.LENGTH_LONG).show();
            }

            // The item counts as handled whether or not the PIN is later entered correctly.
            return true;
        } else if (item.getItemId() == R.id.action_hide_hidden_chat) {

            // Hide: the page's onRefresh rebuilds its list with showHidden false, and the menu
            // items flip back.
            Fragment f = currentFragment();
            if(f!=null){
                ViewCallback viewCallback = (ViewCallback) f;
                viewCallback.onRefresh();

                hiddenShown = false;
                menu.findItem(R.id.action_show_hidden_chat).setVisible(!hiddenShown);
                menu.findItem(R.id.action_hide_hidden_chat).setVisible(hiddenShown);
            }

            return true;
        } else {
            // Returning false leaves unknown items to the host's other menu handlers.
            return false;
        }
    }
}
