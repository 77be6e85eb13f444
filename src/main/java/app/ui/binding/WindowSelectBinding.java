/*
 * Binds a layout rooted in a RelativeLayout with two plain views found by id, passed to
 * ViewPairBinding as the dashboard and non-dashboard windows. With no data variables, dirtyFlags
 * is 1 after the constructor's invalidateAll and 0 after executeBindings.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.kloudtalk.app.R;

public class WindowSelectBinding extends ViewPairBinding {

    // views
    public final RelativeLayout rootLayout;

    // values
    public long dirtyFlags = -1;

    public WindowSelectBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewIdMap));
    }

    // receives the views found by mapBindings
    private WindowSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is R.id.windowToDashBoard and slot 2 is R.id.windowToNonDashBoard; both are cast
        // only to View, so any view type in the layout fits.
        super(bindingComponent, root,
            0, ((View) bindings[1]),
            ((View) bindings[2])
        );

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);

        // Stores this binding on the root view for later lookup from that view.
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
        viewIdMap.put(R.id.windowToDashBoard, 1);
        viewIdMap.put(R.id.windowToNonDashBoard, 2);
    }
}
