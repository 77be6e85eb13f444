/*
 * Hosts the call log screen as a view pager. The first page is a CallLogFragment for all calls,
 * and when the missed-call tab is enabled a second one of list type 1 is added. Two tab labels
 * stay in step with the pager. currentTab is written both by page changes and by the tab click
 * listeners, and onResult uses it to forward search text to the current page. The options menu
 * clears every call after a confirmation dialog, or opens the settings or account screen.
 */
package app.calllog.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.account.AccountActivity;
import com.elvalio.itelmobiledialer.account.SettingsActivity;
import com.elvalio.itelmobiledialer.customview.LockableViewPager;
import com.elvalio.itelmobiledialer.interfaces.Controllable;

import app.chat.media.AppUtils;
import app.chat.message.util.AppConfig;
import app.dashboard.handlers.BaseDashboardActivity;
import app.ui.FragmentListAdapter;
import ui.callback.StringCallback;

public class CallListFragment extends Fragment implements ViewPager.OnPageChangeListener, Controllable, StringCallback {
    /**
     * Serves as both the page position and the list type of the all-calls page; the second page
     * uses 1.
     */
    public static final int TAB_ALL_CALLS = 0;

    public TextView allCallsTab;
    public TextView missedCallsTab;
    public LockableViewPager viewPager;
    public FragmentListAdapter adapter;
    public View switchController;
    /**
     * Read once in onCreate, which runs before onCreateView, where it decides how many pages to
     * create.
     */
    public boolean tabsEnabled;

    /**
     * Starts at 0 to match the all-calls label, which onCreateView selects.
     */
    public int currentTab = 0;

    @Override
    public void onResult(String query) {
        // Before onCreateView the adapter is still null, and a query is then dropped. The cast
        // throws ClassCastException if the page does not implement StringCallback.
        Fragment fragment = adapter != null ? adapter.getItem(currentTab) : null;
        if (fragment != null) {
            ((StringCallback) fragment).onResult(query);
        }
    }

    @Override
    public void handleControlRequest(ControlRequestType type) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabsEnabled = AppConfig.missedCallTabEnabled;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_call_log, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.call_list_controller_fragment, container, false);

        allCallsTab = view.findViewById(R.id.tvAllCall);
        missedCallsTab = view.findViewById(R.id.tvMissedCall);
        switchController = view.findViewById(R.id.chatSwitchController);

        viewPager = view.findViewById(R.id.chatListViewPager);
        viewPager.setSwipeLocked(false);

        // The child fragment manager makes the pages nested fragments of this one.
        adapter = new FragmentListAdapter(getChildFragmentManager());

        if (tabsEnabled) {
            adapter.fragments.add(CallLogFragment.newInstance(TAB_ALL_CALLS));
            adapter.fragments.add(CallLogFragment.newInstance(1));
        } else {
            adapter.fragments.add(CallLogFragment.newInstance(TAB_ALL_CALLS));
        }

        // With two pages a limit of 2 keeps both alive while switching; a single page needs only
        // 1.
        viewPager.setOffscreenPageLimit(tabsEnabled ? 2 : 1);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);

        // With only one page the tab switch row is hidden.
        if (!tabsEnabled) {
            switchController.setVisibility(View.GONE);
        }

        allCallsTab.setSelected(true);
        allCallsTab.setOnClickListener(new ShowAllCallsTabListener(this));
        missedCallsTab.setOnClickListener(new ShowMissedCallsTabListener(this));

        // Needed so that onCreateOptionsMenu and onPrepareOptionsMenu are called for this
        // fragment.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true even when there is no context and no dialog is shown.
        if (item.getItemId() == R.id.actionClearCalls) {
            Context context = getContext();

            if (context != null) {
                androidx.appcompat.app.AlertDialog.Builder builder = AppUtils.createDialogBuilder(context);
                builder.setTitle(getString(R.string.clearCallLog));
                builder.setMessage(getString(R.string.areYouSureToClearAllCalls));
                // Yes runs ClearCallsConfirmListener, which queues ClearAllCallsTask to delete
                // every call log row.
                builder.setPositiveButton(R.string.yes, ClearCallsConfirmListener.INSTANCE);
                builder.setNegativeButton(R.string.cancel, CancelClearCallsListener.INSTANCE);
                builder.create().show();
            }
            return true;
        } else if (item.getItemId() == R.id.actionOpenSettings) {
            Intent openSettings = new Intent(getActivity(), SettingsActivity.class);
            startActivity(openSettings);
            return true;
        } else if (item.getItemId() == R.id.action_account_show) {
            Intent intent = new Intent(getActivity(), AccountActivity.class);
            startActivity(intent);
            return true;
        }
        // Returning false lets other handlers process items not handled here.
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentTab correct when the user swipes, not only when a tab label is clicked.
        currentTab = position;

        // Position 0 is the all-calls page; any other position selects the missed-calls label.
        if (position == 0) {
            // static read, the value is not used
            int marker = BaseDashboardActivity.INIT_MARKER;
            allCallsTab.setSelected(true);
            missedCallsTab.setSelected(false);
        } else {
            int marker = BaseDashboardActivity.INIT_MARKER;
            missedCallsTab.setSelected(true);
            allCallsTab.setSelected(false);
            missedCallsTab.setSelected(true);
            allCallsTab.setSelected(false);
        }

        updateTabState();
        // Runs after currentTab is updated, so the empty query reaches the page that was just
        // selected.
        onResult("");
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Evaluated each time the menu is prepared, so the account item follows the current
        // AppConfig value.
        boolean enabled = AppConfig.accountEnabled;
        menu.findItem(R.id.action_account_show).setVisible(enabled);
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Called after every tab change, from both tab listeners and from onPageSelected; its body is
     * empty.
     */
    public final void updateTabState() {
    }
}
