/*
 * Feeds each new paged list to the file adapter and mirrors its size in a badge. It shows the
 * badge with the count and schedules OpenConversationTask after 100 ms when the list is non-empty,
 * and hides the badge when it is empty.
 */
package app.chat.window.callbacks;

import android.view.View;

import androidx.paging.PagedList;

import app.dialer.ui.HandlerHolder;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

// Submits the list to the adapter and updates the count badge
public final class MessageCountObserver implements androidx.lifecycle.Observer {
    public final ChatWindowActivity activity;

    public MessageCountObserver(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        PagedList messages = (PagedList) obj;
        // The adapter is updated before the size check, so an empty list still clears the adapter.
        activity.fileAdapter.setPagedList(messages);

        if (messages.size() != 0) {
            int count = messages.size();
            // The count is the list size, for example 7 items shows "7".
            activity.unreadCountText.setText(count + "");
            activity.unreadBadge.setVisibility(View.VISIBLE);
            HandlerHolder handler = HandlerHolder.getInstance();
            handler.postDelayed(new OpenConversationTask(activity), 100L);
        } else {
            activity.unreadBadge.setVisibility(View.GONE);
        }
    }
}
