/*
 * Receives each new paged list for CallLogFragment. It submits the list to the adapter, hides the
 * loading view and shows the empty view only when the list has no rows. Before submitting, it
 * reads the first visible row position. When that position is 0, it schedules ScrollToTopTask
 * through Executor.ex wrapped in a DelayedRunnable with a delay of 100, so the list returns to row
 * 0 after the update.
 */
package app.calllog.ui;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.elvalio.itelmobiledialer.appDatabase.Executor;

import app.dialer.ui.DelayedRunnable;
import app.dialer.ui.HandlerHolder;

import java.util.Objects;

public final class PagedListObserver implements Observer {
    public final CallLogFragment holder;

    public PagedListObserver(CallLogFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onChanged(Object obj) {
        int firstVisiblePosition = 0;
        CallLogFragment fragment = this.holder;
        PagedList objects = (PagedList) obj;

        // The position is read before submitList, because the new list can change what is visible.
        // With an empty adapter or no layout manager it stays 0, so a scroll is scheduled.
        if (fragment.adapter.getItemCount() > 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.binding.recyclerView.getLayoutManager();
            if (layoutManager != null) {
                // Returns RecyclerView.NO_POSITION (-1) when no row is visible, which does not
                // equal 0 and so skips the scroll.
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            }
        }

        fragment.adapter.submitList(objects);
        fragment.binding.loadingView.setVisibility(View.GONE);
        if (objects.size() == 0) {
            fragment.binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            fragment.binding.emptyView.setVisibility(View.GONE);
        }

        if (firstVisiblePosition == 0) {
            HandlerHolder handler = HandlerHolder.getInstance();
            ScrollToTopTask scrollTask = new ScrollToTopTask(fragment);
            Objects.requireNonNull(handler);
            Executor.ex(new DelayedRunnable(100L, scrollTask));
        }
    }
}
