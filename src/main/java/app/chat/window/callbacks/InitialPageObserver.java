/*
 * Reacts to each new paged message list. It stores the list on the activity, hands it to the
 * message adapter and reapplies search highlighting. It then posts one of two follow-up runnables
 * 50 ms later. UnmuteScheduler is chosen when the view was at position zero or below, or when the
 * first item has status 0. Otherwise ResetChatStateRunnable is chosen.
 */
package app.chat.window.callbacks;

import androidx.paging.PagedList;

import chat.messageops.SearchHighlightState;
import app.dialer.ui.HandlerHolder;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

import app.chat.ChatMessage;

// Observes the paged message list
public final class InitialPageObserver implements androidx.lifecycle.Observer {
    public final ChatWindowActivity activity;

    public InitialPageObserver(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        PagedList messages = (PagedList) obj;
        // These activity fields are set before the adapter update, so other activity code sees the
        // new list as soon as it is displayed.
        activity.pagingReady = true;
        activity.pagedMessages = messages;

        int position = activity.getPagePosition().first.intValue();
        // The position is read before setPagedList replaces the list. A value of 0 or less counts
        // as being at the bottom.
        boolean isAtBottom = position <= 0;

        // Update adapter
        activity.messageAdapter.setPagedList(messages);

        if (messages.size() == 0) {
            // An empty list also gets a full notifyDataSetChanged after setPagedList.
            activity.messageAdapter.notifyDataSetChanged();
        }

        // Apply search highlighting if searching
        if (activity.searchText != null) {
            SearchHighlightState.highlight(activity.searchText);
        }

        // Check whether the first message has status 0
        boolean hasNewMessage = false;
        if (messages.size() > 0) {
            ChatMessage firstMsg = (ChatMessage) messages.get(0);
            // get(0) can be null in a PagedList that uses placeholders, hence the check. A null
            // first item never forces scrolling.
            if (firstMsg != null && firstMsg.status == 0) {
                hasNewMessage = true;
            }
        }

        boolean shouldScrollToLatest = isAtBottom || hasNewMessage;
        HandlerHolder handler = HandlerHolder.getInstance();

        // With position 5 and first status 0, the flag is true and UnmuteScheduler runs. With
        // position 5 and status 1, ResetChatStateRunnable runs instead.
        if (shouldScrollToLatest) {
            handler.postDelayed(new UnmuteScheduler(activity), 50L);
        } else {
            handler.postDelayed(new ResetChatStateRunnable(activity), 50L);
        }
    }
}
