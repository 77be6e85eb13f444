/*
 * Binds a list screen with an app bar, toolbar, RecyclerView and loading view inside a
 * LinearLayout root. The public constructor has mapBindings collect five slots: the root goes in
 * slot 0, and the four views found by id go in slots 1 to 4. The private constructor casts the
 * slots and passes them to StorageListBinding. With no bound expressions, the remaining methods
 * only maintain the pending-rebind flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.kloudtalk.app.R;

public class StorageListBindingImpl extends StorageListBinding {

    public static final SparseIntArray sViewIdToIndex;
    public long mDirtyFlags = -1L;
    public final LinearLayout mboundView0;

    static {
        sViewIdToIndex = new SparseIntArray();
        sViewIdToIndex.put(R.id.appBar, 1);
        sViewIdToIndex.put(R.id.toolbar, 2);
        sViewIdToIndex.put(R.id.list, 3);
        sViewIdToIndex.put(R.id.loadingView, 4);
    }

    public StorageListBindingImpl(DataBindingComponent data, View view) {
        this(
                data,
                view,
                ViewDataBinding.mapBindings(data, view, 5, null, sViewIdToIndex));
    }

    // Receives the views found by mapBindings, indexed as in sViewIdToIndex
    private StorageListBindingImpl(DataBindingComponent data, View view, Object[] bindings) {
        // Passed as app bar (slot 1), list (3), loading view (4) and toolbar (2), following the
        // superclass parameters rather than slot order.
        super(
                data,
                view,
                0,
                (AppBarLayout) bindings[1],
                (RecyclerView) bindings[3],
                (LinearLayout) bindings[4],
                (Toolbar) bindings[2]);

        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);

        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // The pass has no view updates, so it only marks the binding clean.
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
            // Any nonzero value keeps hasPendingBindings true until the scheduled executeBindings
            // resets it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
