package app.chat.actions;

import android.support.library21.custom.SwipeRefreshLayoutBottom;

import com.elvalio.itelmobiledialer.chat.historyFetch.ZenraTixFetchType;

import app.chat.history.ZenraTixFetchController;

/**
 * Binds a ChatListFragment to SwipeRefreshLayoutBottom's listener type.
 */
public final class BottomRefreshListener implements SwipeRefreshLayoutBottom.OnRefreshListener {
    public final /* synthetic */ ChatListFragment f$0;

    public /* synthetic */ BottomRefreshListener(ChatListFragment chatListFragment) {
        this.f$0 = chatListFragment;
    }

    /**
     * The pull at the bottom of the chat list fetches older threads from the history server; the
     * reply ends in StopRefreshTask / NoMoreMessagesTask or FetchFailedTask on this fragment.
     */
    @Override
    public final void onRefresh() {
        ZenraTixFetchController controller = new ZenraTixFetchController(ZenraTixFetchType.IM_HISTORY_REFRESH_MANUAL_CHAT_LIST);
        controller.newThreadListener = new ChatFragmentHolder(this.f$0);
        controller.fetchByType();
    }
}
