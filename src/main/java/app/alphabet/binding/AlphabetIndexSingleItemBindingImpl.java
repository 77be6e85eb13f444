/*
 * Binds one letter row. The static map places the highlighted and normal TextViews in slots 1 and
 * 2, with the root FrameLayout in slot 0. The constructor hands them to the base class and then
 * invalidates. executeBindings only resets the dirty flags, which hasPendingBindings reports as
 * nonzero until then.
 */
package app.alphabet.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.alphabet.ViewIds;

/**
 * Binds alphabet_index_single_item. Nothing is bound from data, so executeBindings() only clears
 * the flags.
 */
public class AlphabetIndexSingleItemBindingImpl extends AlphabetIndexSingleItemBinding {

    public static final SparseIntArray sViewsWithIds;
    public final FrameLayout mboundView0;
    /**
     * The initial -1 sets every bit. The constructor's invalidateAll then narrows it to 1.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.alphabetHighlighted, 1);
        // These slot numbers must match the casts in the private constructor: 1 is highlighted and
        // 2 is normal.
        sViewsWithIds.put(ViewIds.alphabetNormal, 2);
    }

    public AlphabetIndexSingleItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array holds 3 entries: the root plus the two mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private AlphabetIndexSingleItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Setting flag 1 here means a rebind is pending from construction.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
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
