/*
 * Creates the call-log list binding from an inflated root. mapBindings fills four slots: the root
 * FrameLayout at 0, and the progress bar, list and empty layout at 1 to 3 per sViewsWithIds. The
 * constructor hands slots 3, 2 and 1 to the base, stores the root, and calls invalidateAll(). That
 * call marks the binding dirty and asks for a rebind that only resets the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;

public class CallLogListBinding extends CallLogListBaseBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 1);
        sViewsWithIds.put(R.id.list, 2);
        sViewsWithIds.put(R.id.empty_call_log_layout, 3);
    }

    @NonNull
    public final FrameLayout rootFrame;

    public CallLogListBinding(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Array length 4 equals the highest slot in sViewsWithIds plus one, counting the root at
        // slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private CallLogListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[3],
                (RecyclerView) bindings[2],
                (ProgressBar) bindings[1]);
        this.rootFrame = (FrameLayout) bindings[0];
        rootFrame.setTag(null);
        // Lets DataBindingUtil.getBinding(root) return this instance.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }


    /**
     * Guarded by this object's monitor in invalidateAll(), hasPendingBindings() and executeBindings(); touch it elsewhere only under the same
     * lock.
     */
    public long dirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * Touches no view. Resetting the flag is the whole rebind, after which hasPendingBindings()
     * turns false.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
