/*
 * Binds a layout whose root is a LinearLayout to eight child views found by resource id, then
 * tracks one dirty flag for rebinds. The public constructor walks the view tree once through
 * mapBindings, and the private one casts each slot into the base class and keeps the root.
 * invalidateAll(), hasPendingBindings() and executeBindings() share dirtyFlags under the instance
 * lock. No view is updated when bindings run, so a pass only clears the flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

public class AppListBinding extends AppListBindingBase{
    /**
     * Maps each child's view id to its slot in the array that mapBindings returns. Slot 0 is left
     * for the root, so the ids start at 1.
     */
    public static final SparseIntArray viewIndexMap;
    public final LinearLayout rootLayout;
    public long dirtyFlags;
    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.allAndAppWithTextButtonLayout, 1);
        viewIndexMap.put(R.id.tvApp, 2);
        viewIndexMap.put(R.id.tvAll, 3);
        viewIndexMap.put(R.id.allAppFavWithImageButtonLayout, 4);
        viewIndexMap.put(R.id.ivApp, 5);
        viewIndexMap.put(R.id.ivFab, 6);
        viewIndexMap.put(R.id.tvAll2, 7);
        viewIndexMap.put(R.id.frame, 8);
    }

    public AppListBinding(DataBindingComponent dataBindingComponent, View view) {
        // Nine slots: the root plus the eight ids in viewIndexMap. If an id is missing from the
        // inflated layout, its slot stays null.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 9, null, viewIndexMap));
    }

    private AppListBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (LinearLayout) objArr[1], (LinearLayout) objArr[4], (FrameLayout) objArr[8], (ImageView) objArr[5], (ImageView) objArr[6], (TextView) objArr[3], (TextView) objArr[7], (TextView) objArr[2]);
        this.dirtyFlags = -1;
        this.rootLayout = (LinearLayout) objArr[0];
        this.rootLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // There is a single bit, and any nonzero value makes hasPendingBindings() report pending work.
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
            this.dirtyFlags = 0;
        }
    }
}
