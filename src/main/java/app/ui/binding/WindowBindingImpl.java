/*
 * Binding for a layout with a single root FrameLayout. The constructor maps the views, tags the
 * root with this binding and marks it dirty. mDirtyFlags is the only state, and all three
 * overrides read or write it under this object's lock.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds activity_splash_fox, the Fox splash screen. No view is looked up by id and nothing is
 * bound from data, so executeBindings() only clears the flags.
 */
public class WindowBindingImpl extends ViewDataBinding {

    public final FrameLayout mboundView0;
    /**
     * Starts with every bit set, so the binding counts as pending until executeBindings first
     * clears it.
     */
    public long mDirtyFlags = -1L;

    public WindowBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings is given one slot, and the private constructor reads that slot 0 as the
        // FrameLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private WindowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
            // True from construction, through invalidateAll, until executeBindings runs.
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
