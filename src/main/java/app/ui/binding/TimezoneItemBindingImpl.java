/*
 * Maps six views of a working-time row by id into slots 1 to 6 and hands them to
 * CallInfoBindingBase; the root stays here in slot 0. Rebinding carries no data. invalidateAll()
 * raises bit 0 and requests a rebind, and hasPendingBindings() reports true until the next pass
 * zeroes the flags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

/**
 * Binds single_working_time_layout, one working-time row: its name, days, hours and time zone.
 * The adapter sets the texts, so executeBindings() only clears the flags.
 */
public class TimezoneItemBindingImpl extends CallInfoBindingBase {

    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout mboundView0;
    /**
     * -1L marks a pass as pending until the constructor's invalidateAll() sets the flags to 1.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvName, 1);
        sViewsWithIds.put(R.id.dayTime, 2);
        sViewsWithIds.put(R.id.tvDay, 3);
        sViewsWithIds.put(R.id.timeLayout, 4);
        sViewsWithIds.put(R.id.tvTime, 5);
        sViewsWithIds.put(R.id.timezone, 6);
    }

    public TimezoneItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A count of 7 covers slots 0 to 6; null means the layout has no includes.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private TimezoneItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not slot order. Slots 2 to 6
        // come first, and the name view in slot 1 comes last. A view of the wrong type fails with
        // ClassCastException here, at construction.
        super(bindingComponent, root, 0, (LinearLayout) bindings[2], (TextView) bindings[3],
                (LinearLayout) bindings[4], (TextView) bindings[5], (TextView) bindings[6],
                (TextView) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registering this binding under the data-binding tag key lets it be found again from the
        // root view.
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
