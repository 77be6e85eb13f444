/*
 * Concrete binding for RateListBaseBinding's layout. mapBindings resolves four views, the root
 * LinearLayout doubles as progressContainer, and no variables are bound. executeBindings just
 * clears the flags, and invalidateAll sets bit 0x1 and requests a rebind. hasPendingBindings is
 * true until that pass runs.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

public class RateListBinding extends RateListBaseBinding {
   // map
    public static final SparseIntArray sViewsWithIds;

    static {
        // Only progress and rateList are mapped by id, into slots 2 and 3. Slots 0 and 1, which
        // the constructor reads as the container and toolbar, are not in this map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress, 2);
        sViewsWithIds.put(R.id.rateList, 3);
    }

    // variables
    public long mDirtyFlags = -1L;

    public RateListBinding(DataBindingComponent bindingComponent,
                           View root) {
        // 4 slots: indexes 0 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 4, null, sViewsWithIds));
    }

    private RateListBinding(DataBindingComponent bindingComponent, View root,
                            Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (ProgressBar) bindings[2], (ListView) bindings[3], (Toolbar) bindings[1]);
        this.progressContainer.setTag(null);
        this.toolbar.setTag(null);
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
