/*
 * Binds the alphabet index layout. The static map gives each child view id a slot from 1 to 4.
 * mapBindings fills a 5-element array with slot 0 as the root RelativeLayout, and the private
 * constructor passes the slots to the base class. The dirty flags start at -1, and the
 * constructor's invalidateAll sets them to 1 and requests a rebind. executeBindings clears them,
 * so hasPendingBindings is true only between an invalidation and the next execution.
 */
package app.alphabet.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.alphabet.ViewIds;

/**
 * Binds alphabet_index_list. Nothing is bound from data, so executeBindings() only clears the
 * flags.
 */
public class AlphabetIndexListBindingImpl extends AlphabetIndexListBinding {

    public static final SparseIntArray sViewsWithIds;
    public final RelativeLayout mboundView0;
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the indexes cast in the private constructor: 1 is the
        // list, 2 the scroll indicator, 3 the frame and 4 the text.
        sViewsWithIds.put(ViewIds.alphabetList, 1);
        sViewsWithIds.put(ViewIds.scrollIndicator, 2);
        sViewsWithIds.put(ViewIds.alphabetIndicator, 3);
        sViewsWithIds.put(ViewIds.tvAlphabetIndicator, 4);
    }

    public AlphabetIndexListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array holds 5 entries: the root plus the four mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private AlphabetIndexListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FrameLayout) bindings[3], (RecyclerView) bindings[1],
                (ImageView) bindings[2], (TextView) bindings[4]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Storing the binding under the dataBinding id lets DataBindingUtil.getBinding(root)
        // return this instance.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Every read and write of mDirtyFlags holds this instance's lock.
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
