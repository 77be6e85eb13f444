/*
 * Hides the chat list's refresh spinner once a history fetch ends, leaving the swipe layout
 * enabled for another pull.
 */
package app.chat.actions;

public final class StopRefreshTask implements Runnable {
    public final /* synthetic */ ChatFragmentHolder f$0;

    public /* synthetic */ StopRefreshTask(ChatFragmentHolder chatFragmentHolder) {
        this.f$0 = chatFragmentHolder;
    }

    @Override
    public final void run() {
        this.f$0.fragment.binding.swipeRefresh.setRefreshing(false);
    }
}
