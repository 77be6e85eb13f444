/*
 * Concrete binding for ReactionBaseBinding's layout. mapBindings resolves three views: the root
 * RelativeLayout is kept as selectedRoot, and the two mapped ImageViews go to the base class. With
 * no variables, executeBindings only clears the flags, and invalidateAll sets bit 0x1 and requests
 * a rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.karumi.dexter.R;

public class ReactionItemBinding extends ReactionBaseBinding {
    // views
    public final RelativeLayout selectedRoot;
    // map
    public static final SparseIntArray sViewsWithIds;

    static {
        // selected maps to slot 1 and reaction to slot 2. The constructor puts them back into the
        // base order by passing slot 2 as reaction and slot 1 as selected.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.selected, 1);
        sViewsWithIds.put(com.kloudtalk.app.R.id.reaction, 2);
    }

    // variables
    public long mDirtyFlags = -1L;

    public ReactionItemBinding(DataBindingComponent bindingComponent,
                               View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ReactionItemBinding(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[2], (ImageView) bindings[1]);
        this.selectedRoot = (RelativeLayout) bindings[0];
        this.selectedRoot.setTag(null);
        // Registers this binding on the root under the dataBinding id before the first
        // invalidation.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
