/*
 * Binds a chat list fragment layout rooted in a FrameLayout to the six views of
 * ChatListBindingBase. The constructor finds the views by id through mapBindings, passes them up,
 * keeps the root and registers itself on the root view. invalidateAll() sets a single dirty bit
 * guarded by the instance lock, and executeBindings() clears it. There are no bound variables, so
 * a binding pass changes no view.
 */
package app.ui.binding;

import android.support.library21.custom.SwipeRefreshLayoutBottom;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;

public class ChatListFragmentBindingImpl extends ChatListBindingBase {
    public static final SparseIntArray viewIndexMap;
    public long dirtyFlags;
    public final FrameLayout rootFrame;
    static {
        viewIndexMap = new SparseIntArray();
        // Slot numbers index the array returned by mapBindings, and the casts in the private
        // constructor depend on them.
        viewIndexMap.put(R.id.rvMessagesSwipeToRefresh, 1);
        viewIndexMap.put(R.id.list, 2);
        viewIndexMap.put(R.id.tvSwipeDownToRefresh, 3);
        viewIndexMap.put(R.id.progressBar, 4);
        viewIndexMap.put(R.id.empty_chat_layout, 5);
        viewIndexMap.put(R.id.emptyText, 6);
    }

    public ChatListFragmentBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, null, viewIndexMap));
    }

    private ChatListFragmentBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slot 5 becomes emptyView, 6 emptyText, 2 recyclerView, 4 bottomProgress, 1 swipeRefresh
        // and 3 swipeHint, following the base constructor's parameter order.
        super(dataBindingComponent, view, 0, (LinearLayout) objArr[5], (TextView) objArr[6], (RecyclerView) objArr[2], (ProgressBar) objArr[4], (SwipeRefreshLayoutBottom) objArr[1], (TextView) objArr[3]);
        // -1 sets every bit until invalidateAll() at the end of the constructor replaces it with
        // 1.
        this.dirtyFlags = -1;
        this.rootFrame = (FrameLayout) objArr[0];
        this.rootFrame.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used, so any nonzero value makes hasPendingBindings() report pending work.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // The flag is cleared under the same lock that invalidateAll() and hasPendingBindings() take.
            this.dirtyFlags = 0;
        }
    }
}
