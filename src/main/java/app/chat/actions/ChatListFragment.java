/*
 * Shows one paged chat list whose kind is fixed by the list type passed to newInstance: 1 for IM
 * history, 2 for SMS history and any other value for the filtered history. onCreate restores the
 * type from the arguments, onCreateView builds the adapter and views, and loadData picks the
 * matching view model and starts observing its paged list. Search text and the hidden-chat toggle
 * from the parent controller arrive as onResult, onClear and onRefresh, and each of these observes
 * the paged list again.
 */
package app.chat.actions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.Config.GuiType;

import app.chat.message.util.ThemeConfig;
import h.c0.e.contacts.UserSession;
import app.ui.binding.ChatListBindingBase;
import ui.callback.StringCallback;
import ui.callback.ViewCallback;
import ui.fragment.LazyFragment;

public class ChatListFragment extends LazyFragment implements StringCallback, ViewCallback {
    public ChatListBindingBase binding;
    public ChatListAdapter adapter;
    public boolean showHidden = false;
    public ChatListViewModel viewModel;
    public int listType;

    public static Fragment newInstance(int listType) {
        Fragment fragment = new ChatListFragment();
        Bundle args = new Bundle();
        args.putInt("list_type_key", listType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResult(String query) {
        // viewModel stays null until loadData runs, so a search that arrives earlier is dropped.
        if(viewModel==null){
            return;
        }
        viewModel.search(this, query);
        adapter.query = query;
        observeChats();
    }

    /**
     * Called by the controller's hide action: it turns hidden chats off and rebuilds the paged
     * list.
     */
    @Override
    public void onRefresh() {
        showHidden = false;
        viewModel.showHidden = false;
        // Observers on the old list are detached before it is replaced, so the fragment stops
        // observing the discarded list.
        viewModel.pagedList.removeObservers(this);
        viewModel.pagedList = viewModel.createPagedList();
        observeChats();
    }

    @Override
    public void onClear() {
        // Called by the controller after a correct PIN; despite its name, it turns hidden chats
        // on.
        showHidden = true;
        viewModel.showHidden = true;
        viewModel.pagedList.removeObservers(this);
        viewModel.pagedList = viewModel.createPagedList();
        observeChats();
    }

    @Override
    public void loadData() {
        if (listType == 1) {
            // ViewModelProvider is scoped to this fragment, so each page gets its own view model
            // instance.
            viewModel = new ViewModelProvider(this).get(IMSChatHistorySource.class);
        } else if(listType == 2){
            viewModel = new ViewModelProvider(this).get(SMSChatHistorySource.class);
        } else{
            viewModel = new ViewModelProvider(this).get(FilteredChatHistorySource.class);
        }
        observeChats();
    }

    public void observeChats() {
        viewModel.pagedList.observe(this,new PagedListObserver(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key falls back to 0, the filtered list.
            listType = getArguments().getInt("list_type_key", 0);
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = DataBindingUtil.inflate(inflater, R.layout.chat_list_fragment, container, false);

        // The second argument is true only for list type 2.
        adapter = new ChatListAdapter(getActivity(), listType == 2);

        if ((ThemeConfig.chatType == GuiType.Vertex || ThemeConfig.chatType == GuiType.TCell || ThemeConfig.chatType == GuiType.TelePort) && getContext() != null) {
            binding.recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        }

        // Once the oldest thread has been fetched, the swipe hint is hidden and the swipe-refresh
        // gesture is disabled.
        if(UserSession.getBoolean("isOldestThreadFetched", false)){
            binding.swipeHint.setVisibility(View.GONE);

            binding.swipeRefresh.setEnabled(false);
        }


        binding.recyclerView.setAdapter(adapter);
        binding.swipeRefresh.setOnRefreshListener(new BottomRefreshListener(this));

        return binding.getRoot();
    }
}
