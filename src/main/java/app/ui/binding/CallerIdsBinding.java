/*
 * Maps a six-slot view tree, hands slots 1 to 5 (app bar, loading layout, list, toolbar and a text
 * view) to ListScreenBindingBase, and keeps slot 0 as its own root LinearLayout. The dirty flags
 * follow a simple cycle: invalidateAll() sets them, executeBindings() clears them, and
 * hasPendingBindings() reads them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.kloudtalk.app.R;

/**
 * Screen binding with an app bar and a list; executeBindings() only resets the flags.
 */
public class CallerIdsBinding extends ListScreenBindingBase {

    public static final SparseIntArray sViewsWithIds;
    /**
     * Slot 0 of the mapped array, the root of the layout; the constructor clears its tag.
     */
    public final LinearLayout rootLayout;
    /**
     * Holds -1L, with every bit set, until invalidateAll() in the constructor sets it to 1.
     */
    public long mDirtyFlags = -1L;

    static  {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.tvCallerIdValue, 3);
        sViewsWithIds.put(R.id.rvCallerIds, 4);
        sViewsWithIds.put(R.id.loading_layout, 5);
    }

    public CallerIdsBinding(DataBindingComponent mBindingComponent, View view) {
        this(mBindingComponent, view, ViewDataBinding.mapBindings(mBindingComponent, view, 6, null, sViewsWithIds));
    }

    private CallerIdsBinding(DataBindingComponent mBindingComponent, View view, Object[] mBindings) {
        // The loading layout in slot 5 is cast to LinearLayout, so the layout must declare it as
        // one or the cast throws ClassCastException.
        super(mBindingComponent, view, 0, (AppBarLayout) mBindings[1], (LinearLayout) mBindings[5], (RecyclerView) mBindings[4], (Toolbar) mBindings[2], (TextView) mBindings[3]);
        this.rootLayout = (LinearLayout) mBindings[0];
        this.rootLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Bit 1 marks the first pass; executeBindings() resets it to 0.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
