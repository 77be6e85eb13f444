/*
 * Scrolls the fragment's recycler view to row 0. PagedListObserver schedules it after an update
 * when the view was at the top.
 */
package app.calllog.ui;

public final class ScrollToTopTask implements Runnable {
    public final CallLogFragment holder;

    public ScrollToTopTask(CallLogFragment holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.binding.recyclerView.scrollToPosition(0);
    }
}
