/*
 * Creates the window-switch binding. mapBindings fills four slots: the root FrameLayout at 0, and
 * windowToDashBoard, textView2 and windowToNonDashBoard at 1 to 3, which the constructor reorders
 * into the base. After invalidateAll() in the constructor, the dirty flag stays 1 until
 * executeBindings() clears it. No view properties are set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

public class WindowSwitchBinding extends WindowSwitchBaseBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.windowToDashBoard, 1);
        sViewsWithIds.put(R.id.textView2, 2);
        sViewsWithIds.put(R.id.windowToNonDashBoard, 3);
    }

    @NonNull
    public final FrameLayout rootLayout;

    public WindowSwitchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private WindowSwitchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the text view, slot 1 is the dashboard FrameLayout that becomes windowView,
        // and slot 3 is the LinearLayout.
        super(bindingComponent, root, 0, (TextView) bindings[2],
                (FrameLayout) bindings[1],
                (LinearLayout) bindings[3]);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the tag mapBindings read to place the root at slot 0, before the binding is
        // stored under its own tag id.
        rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }


    public long dirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        // Called after the lock is released, so requestRebind() does not run while invalidateAll() holds this binding's
        // monitor.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
