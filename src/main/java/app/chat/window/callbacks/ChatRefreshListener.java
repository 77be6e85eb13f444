package app.chat.window.callbacks;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.chat.historyFetch.ZenraTixFetchType;

import app.chat.history.ZenraTixFetchController;

public final class ChatRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ChatWindowActivity activity;

    public ChatRefreshListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        ZenraTixFetchController chatHistoryFetcher =
                new ZenraTixFetchController(ZenraTixFetchType.IM_HISTORY_FETCH_USER_WISE);
        chatHistoryFetcher.currentTarget = activity.chatId;
        chatHistoryFetcher.isGroup = activity.isGroup;
        chatHistoryFetcher.fetchByType();
        chatHistoryFetcher.chatWindow = new ActivityHolder(activity);
        new Handler().postDelayed(new RefreshStopTask(activity), 2000L);
    }
}
