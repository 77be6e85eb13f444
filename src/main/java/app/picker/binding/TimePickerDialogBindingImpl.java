/*
 * Locates the time picker dialog's views and tracks whether a rebind is pending. mapBindings fills
 * a four-slot array from sViewsWithIds, and the private constructor casts those slots for the base
 * class. mDirtyFlags is set to 1 by invalidateAll and cleared to 0 by executeBindings, which does
 * nothing else.
 */
package app.picker.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.ids.ResourceIds;

import com.google.android.material.button.MaterialButton;

public class TimePickerDialogBindingImpl extends TimePickerDialogBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;
    public final LinearLayout rootLayout;


    static {
        // The slots are root 0, picker 1, cancel 2 and OK 3. The private constructor reads
        // array[2], array[3] and array[1] to fit the base class order of cancel, OK, picker.
        sViewsWithIds.put(ResourceIds.timePicker, 1);
        sViewsWithIds.put(ResourceIds.cancel, 2);
        sViewsWithIds.put(ResourceIds.ok, 3);
    }

    public TimePickerDialogBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Length 4 covers the root and the three mapped views, so adding a mapped view means
        // raising it.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 4, null
                , sViewsWithIds));
    }

    private TimePickerDialogBindingImpl(DataBindingComponent dataBindingComponent, View view,
                                        Object[] array) {
        super(dataBindingComponent, view, 0, (MaterialButton) array[2], (MaterialButton) array[3]
                , (TimePicker) array[1]);
        // Set to -1 first, then invalidateAll() below replaces it with 1.
        this.mDirtyFlags = -1;
        this.rootLayout = (LinearLayout) array[0];
        this.rootLayout.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets the flag to 1 and schedules a rebind through requestRebind, so hasPendingBindings
        // is true right after construction.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // requestRebind runs after the lock is released.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

}
