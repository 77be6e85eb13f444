/*
 * Concrete binding for a FrameLayout root holding two LinearLayout windows. mapBindings fills a
 * three-slot array: the root goes in slot 0, and the two windows are found by id and placed in
 * slots 1 and 2. These slots are passed to the ActivitySplashGirafeeBinding constructor. No
 * expressions are bound, so mDirtyFlags only records that a rebind is pending until
 * executeBindings clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

public class DashboardSwitchBinding extends ActivitySplashGirafeeBinding {

    public static final SparseIntArray sViewIdToIndex;
    public long mDirtyFlags = -1L;
    public final FrameLayout mboundView0;

    static {
        sViewIdToIndex = new SparseIntArray();
        sViewIdToIndex.put(R.id.windowToDashBoard, 1);
        // Slot numbers must match the indices read in the private constructor, and the highest one
        // must stay below the array size of 3.
        sViewIdToIndex.put(R.id.windowToNonDashBoard, 2);
    }

    public DashboardSwitchBinding(DataBindingComponent data, View view) {
        this(
                data,
                view,
                ViewDataBinding.mapBindings(data, view, 3, null, sViewIdToIndex));
    }

    // Receives the views found by mapBindings, indexed as in sViewIdToIndex
    private DashboardSwitchBinding(DataBindingComponent data, View view, Object[] bindings) {
        super(
                data,
                view,
                0,
                (LinearLayout) bindings[1],
                (LinearLayout) bindings[2]);

        // Slot 0 is the root, so this cast must match the layout's top-level view type or
        // construction throws ClassCastException.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);

        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
