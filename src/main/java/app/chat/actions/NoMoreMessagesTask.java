/*
 * Runs once the history fetch reports that nothing older is left: it tells the user with a long
 * toast and hides the bottom progress bar.
 */
package app.chat.actions;

import android.view.View;
import android.widget.Toast;

public final class NoMoreMessagesTask implements Runnable {
    public final /* synthetic */ ChatFragmentHolder f$0;

    public /* synthetic */ NoMoreMessagesTask(ChatFragmentHolder chatFragmentHolder) {
        this.f$0 = chatFragmentHolder;
    }

    @Override
    public final void run() {
        ChatFragmentHolder chatFragmentHolder = this.f$0;
        Toast.makeText(chatFragmentHolder.fragment.getContext(), "You  have already fetched all old messages", Toast.LENGTH_LONG).show();
        chatFragmentHolder.fragment.binding.bottomProgress.setVisibility(View.GONE);
        // Disabling the swipe layout stops further bottom pulls, so no more fetches start from
        // this list.
        chatFragmentHolder.fragment.binding.swipeRefresh.setEnabled(false);
    }
}
