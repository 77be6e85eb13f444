/*
 * Ends the chat list's bottom pull-to-refresh after a failed history fetch: it stops the refresh
 * spinner and shows a long toast, reaching the views through the holder's fragment.
 */
package app.chat.actions;

import android.widget.Toast;

public final class FetchFailedTask implements Runnable {
    public final /* synthetic */ ChatFragmentHolder f$0;

    public /* synthetic */ FetchFailedTask(ChatFragmentHolder chatFragmentHolder) {
        this.f$0 = chatFragmentHolder;
    }

    @Override
    public final void run() {
        ChatFragmentHolder chatFragmentHolder = this.f$0;
        chatFragmentHolder.fragment.binding.swipeRefresh.setRefreshing(false);
        Toast.makeText(chatFragmentHolder.fragment.getContext(), "Failed to fetch old message", Toast.LENGTH_LONG).show();
    }
}
