package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

/**
 * Binds a list screen whose views sit at indices 0 to 4 of the bindings array.
 */
public class RecyclerBinding extends GroupListBaseBinding {

    // View ids mapped to their index in the bindings array.
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.ivNext, 3);
        sViewsWithIds.put(R.id.tvCount, 4);
    }


    /**
     * Starts at -1, and the constructor's invalidateAll() call sets it to 1. Both values are nonzero, so hasPendingBindings()
     * reports dirty.
     */
    public long mDirtyFlags = -1L;


    public RecyclerBinding(DataBindingComponent bindingComponent, View root) {
        // 5 is one past the highest index in sViewsWithIds, which is 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private RecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 has no entry in sViewsWithIds but is still read here as the LinearLayout. A
        // mismatched view type throws ClassCastException.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[0]
                , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (androidx.appcompat.widget.Toolbar) bindings[1]
                , (android.widget.TextView) bindings[4]
        );
        this.containerLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Runs last, after the base fields are set and the root is tagged.
        invalidateAll();
    }

    // Clears the dirty flags.
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // Reports whether any dirty flag is still set.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Marks everything dirty and schedules a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Called after the lock is released, not inside the synchronized block.
        requestRebind();
    }

}
