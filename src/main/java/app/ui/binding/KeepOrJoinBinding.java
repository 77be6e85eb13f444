/*
 * Binds a three-slot layout, a root LinearLayout and two MaterialButtons found by id, and passes
 * the buttons to ButtonPairBinding. With no data variables, dirtyFlags is 1 from the constructor's
 * invalidateAll until executeBindings clears it, and binding updates nothing else.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.kloudtalk.app.R;

public class KeepOrJoinBinding extends ButtonPairBinding {

    // views
    public final LinearLayout rootLayout;

    // values
    public long dirtyFlags = -1;

    public KeepOrJoinBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    // receives the views found by mapBindings
    private KeepOrJoinBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is R.id.keepAndDismiss, which becomes the keep button, and slot 2 is
        // R.id.terminateAndJoin, which becomes the terminate button, matching the parent's
        // argument order.
        super(bindingComponent, root,
            0, ((MaterialButton) bindings[1]),
            ((MaterialButton) bindings[2])
        );

        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root.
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
        viewIdMap.put(R.id.keepAndDismiss, 1);
        viewIdMap.put(R.id.terminateAndJoin, 2);
    }
}
