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

        // Despite its name this only notes that the reader scrolled away from the newest message.
        activity.loadOlderMessages();
        // Only a layout shift (no drag or fling going on) keeps the list on the newest message;
        // the reader's own scroll is left where it is.
        if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            activity.scrollToBottom();
        }
    }
}
