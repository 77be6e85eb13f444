/*
 * Hosts a call log list showing either all calls or only missed calls, chosen by an integer kept
 * in the fragment's arguments. onCreateView only builds the list view and adapter; the data source
 * is created later in loadData, which resets the missed-call count, picks a provider by listType
 * and observes its pagedList. Search strings arrive through onResult, which does nothing until
 * loadData has set viewModel. The options menu offers clearing the log behind a confirmation
 * dialog, opening settings, and an account screen whose item is shown only when
 * AppConfig.showAccount is set.
 */
package app.calllog.ui;

import androidx.databinding.DataBindingUtil;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.Config.GuiType;
import com.elvalio.itelmobiledialer.account.AccountActivity;
import com.elvalio.itelmobiledialer.account.SettingsActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;

import ui.fragment.LazyFragment;
import ui.callback.StringCallback;
import app.chat.message.util.AppConfig;
import app.chat.message.util.GuiConfig;
import app.chat.message.util.ThemeConfig;
import app.chat.media.AppUtils;
import app.event.EventBus;
import h.c0.e.contacts.MissedCallNotifier;
import app.ui.binding.CallLogListBaseBinding;

public class CallLogFragment extends LazyFragment implements StringCallback {

    private static final String LIST_TYPE_KEY = "list_type_key";

    /**
     * Same as newInstance(DEFAULT_LIST_TYPE), which gives the all-calls list because loadData
     * treats 0 as all calls.
     */
    @Deprecated
    public static Fragment newDefaultInstance() {
        Fragment fragment = new CallLogFragment();
        Bundle args = new Bundle();
        args.putInt(LIST_TYPE_KEY, DEFAULT_LIST_TYPE);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * listType goes into the arguments bundle so it is restored when the fragment is recreated; 0
     * selects all calls, any other value missed calls.
     */
    public static Fragment newInstance(int listType) {
        Fragment fragment = new CallLogFragment();
        Bundle args = new Bundle();
        args.putInt(LIST_TYPE_KEY, listType);
        fragment.setArguments(args);
        return fragment;
    }

    public CallLogListBaseBinding binding;
    public CallLogAdapter adapter;
    public CallLogBaseAdapter viewModel;

    public static final int DEFAULT_LIST_TYPE = 0;
    public int listType;

    public CallLogFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, listType keeps its default of 0, the all-calls list.
        if (getArguments() != null) {
            listType = getArguments().getInt(LIST_TYPE_KEY, DEFAULT_LIST_TYPE);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_call_log, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_call_log_list, container,
                false);
        adapter = new CallLogAdapter(getActivity());
        binding.recyclerView.setAdapter(adapter);
        // Only the Vertex GUI type gets row dividers; 1 is DividerItemDecoration's vertical
        // orientation.
        if (GuiConfig.guiType == GuiType.Vertex && getContext() != null)
            binding.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        SimpleItemAnimator animator = (SimpleItemAnimator) binding.recyclerView.getItemAnimator();
        assert animator != null;
        // Change animations are turned off so a row rebinding in place does not cross-fade.
        animator.setSupportsChangeAnimations(false);
        // Needed so onCreateOptionsMenu and onPrepareOptionsMenu are called for this fragment.
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The adapter made with this view added itself to the shared EventBus.
        EventBus.getInstance().listeners.remove(adapter);
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // This branch only asks for confirmation; any clearing is left to the positive-button
        // listener. It returns true even when there is no context and no dialog is shown.
        if (menuItem.getItemId() == R.id.actionClearCalls) {
            Context context = getContext();
            if (context != null) {
                AlertDialog.Builder dialogBuilder = AppUtils.createDialogBuilder(context);
                dialogBuilder.setTitle(getString(R.string.clearCallLog));
                dialogBuilder.setMessage(getString(R.string.areYouSureToClearAllCalls));
                dialogBuilder.setPositiveButton(R.string.yes, ClearCallLogConfirmListener.INSTANCE);
                dialogBuilder.setNegativeButton(R.string.cancel, CancelDialogListener.INSTANCE);
                dialogBuilder.create().show();
            }
            return true;
        } else if (menuItem.getItemId() == R.id.actionOpenSettings) {
            Intent callLogIntent = new Intent(getActivity(), SettingsActivity.class);
            startActivity(callLogIntent);
            return true;
        } else if (menuItem.getItemId() == R.id.action_account_show) {
            Intent intent = new Intent(getActivity(), AccountActivity.class);
            startActivity(intent);
            return true;
        }
        // Returning false leaves unknown items to other menu handlers.
        return false;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Assumes menu_call_log contains action_account_show; findItem returns null otherwise.
        menu.findItem(R.id.action_account_show).setVisible(AppConfig.showAccount);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResult(String searchKey) {
        // Searches are dropped until loadData has created the view model.
        if (viewModel == null)
            return;
        viewModel.search(this, searchKey);
        viewModel.pagedList.observe(this, new PagedListObserver(this));
    }

    @Override
    public void loadData() {
        // The missed-call count is reset on every load, before the provider is chosen.
        MissedCallNotifier.resetMissedCallCount();
        // ViewModelProvider scoped to this fragment returns the same provider instance across
        // configuration changes, so the loaded list is kept.
        if (listType == 0)
            viewModel = new ViewModelProvider(this).get(AllCallLogProvider.class);
        else
            viewModel = new ViewModelProvider(this).get(MissedCallLogProvider.class);
        viewModel.pagedList.observe(this, new PagedListObserver(this));
    }
}
