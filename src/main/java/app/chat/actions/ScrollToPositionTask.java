/*
 * Scrolls the chat list's RecyclerView to a stored row; PagedListObserver queues it after a new
 * list so the earlier first visible row comes back.
 */
package app.chat.actions;

public final class ScrollToPositionTask implements Runnable {
    public final /* synthetic */ ChatListFragment f$0;
    public final /* synthetic */ int f$1;

    public /* synthetic */ ScrollToPositionTask(ChatListFragment chatListFragment, int position) {
        this.f$0 = chatListFragment;
        this.f$1 = position;
    }

    @Override
    public final void run() {
        this.f$0.binding.recyclerView.scrollToPosition(this.f$1);
    }
}
