/*
 * Binds a three-slot layout, a root LinearLayout and two MaterialButtons found by id, and hands
 * the buttons to DualButtonBinding. It declares no data variables, so dirtyFlags only tracks
 * whether the first bind is pending: the constructor sets it through invalidateAll, and
 * executeBindings simply clears it to 0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.kloudtalk.app.R;

public class CallPermissionBinding extends DualButtonBinding {

    // views
    public final LinearLayout rootLayout;

    // values
    public long dirtyFlags = -1;

    public CallPermissionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    // receives the views found by mapBindings
    private CallPermissionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 comes from R.id.allowPermission and slot 1 from R.id.cancelCall, so the allow and
        // cancel buttons line up with viewIdMap even though the slots are passed in reverse order.
        super(bindingComponent, root,
            0, ((MaterialButton) bindings[2]),
            ((MaterialButton) bindings[1])
        );

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.cancelCall, 1);
        viewIdMap.put(R.id.allowPermission, 2);
    }
}
