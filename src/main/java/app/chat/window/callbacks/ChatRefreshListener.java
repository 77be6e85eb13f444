package app.chat.window.callbacks;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.chat.historyFetch.ZenraTixFetchType;

import dialer.core.chat.history.HistoryFetcher;

public final class ChatRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ChatWindowActivity activity;

    public ChatRefreshListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        HistoryFetcher chatHistoryFetcher =
                new HistoryFetcher(ZenraTixFetchType.IM_HISTORY_FETCH_USER_WISE);
        chatHistoryFetcher.chatId = activity.chatId;
        chatHistoryFetcher.isGroup = activity.isGroup;
        chatHistoryFetcher.fetch();
        chatHistoryFetcher.listener = new ChatHistoryFetchResultListener(activity);
        new Handler().postDelayed(new RefreshStopTask(activity), 2000L);
    }
}
