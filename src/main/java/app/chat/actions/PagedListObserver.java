/*
 * Reacts to each new paged chat list. It notes the first visible row and hands the list to the
 * adapter. It then hides the bottom progress bar, sets the empty view and its text, and scrolls
 * back to the noted row after 100 ms.
 */
package app.chat.actions;

import android.view.View;
import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;

import app.dialer.ui.DelayedRunnable;
import app.dialer.ui.HandlerHolder;

public final class PagedListObserver implements Observer {
    public final /* synthetic */ ChatListFragment f$0;

    public /* synthetic */ PagedListObserver(ChatListFragment chatListFragment) {
        this.f$0 = chatListFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        LinearLayoutManager linearLayoutManager;
        int scrollPosition;
        ChatListFragment chatListFragment = this.f$0;
        PagedList pagedList = (PagedList) obj;
        // The row is read before submitList replaces the contents. An empty adapter or a missing
        // layout manager gives 0, and findFirstVisibleItemPosition returns -1 when no row is laid
        // out.
        if (chatListFragment.adapter.getItemCount() <= 0 || (linearLayoutManager = (LinearLayoutManager) chatListFragment.binding.recyclerView.getLayoutManager()) == null) {
            scrollPosition = 0;
        } else {
            scrollPosition = linearLayoutManager.findFirstVisibleItemPosition();
        }
        chatListFragment.adapter.submitList(pagedList);
        chatListFragment.binding.bottomProgress.setVisibility(View.GONE);
        int size = pagedList.size();
        // The text depends on showHidden but is only seen when the new list is empty.
        if (chatListFragment.showHidden) {
            chatListFragment.binding.emptyText.setText(R.string.no_hidden_message_yet);
        } else {
            chatListFragment.binding.emptyText.setText(R.string.no_chat_found);
        }
        if (size == 0) {
            chatListFragment.binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            chatListFragment.binding.emptyView.setVisibility(View.GONE);
        }
        // Restore the previous scroll position after a short delay
        if (scrollPosition >= 0 && scrollPosition < pagedList.size()) {
            HandlerHolder.getInstance();
            // The bound check uses the new list's size: if row 12 was first visible and the list
            // now has 10 rows, no scroll is queued.
            Executor.ex(new DelayedRunnable(100L, new ScrollToPositionTask(chatListFragment, scrollPosition)));
        }
    }
}
