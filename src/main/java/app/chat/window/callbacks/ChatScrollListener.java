package app.chat.window.callbacks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public class ChatScrollListener extends RecyclerView.OnScrollListener {

    public final ChatWindowActivity activity;

    public ChatScrollListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        if (!recyclerView.canScrollVertically(1)) {
            activity.scrollDownButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        if (activity.isLoadingMore) {
            return;
        }

        activity.loadOlderMessages();
        activity.scrollToBottom();
    }
}
