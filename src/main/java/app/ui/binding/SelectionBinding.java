/*
 * Binds a layout with a selected and an unselected image under a relative layout root; it has no
 * data variables, so a rebind only clears its dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

public class SelectionBinding extends ImageActionsBinding {

    /**
     * Maps the unselected id to slot 1 and the selected id to slot 2; slot 0 is the tagged root
     * layout.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public final RelativeLayout rootLayout;
    public long dirtyFlags = -1L;

    public SelectionBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root));
    }

    private SelectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2, the selected view, is passed first and slot 1, the unselected view, second.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (ImageView) bindings[1]);

        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    static {
        viewIdMap.put(R.id.unselected, 1);
        viewIdMap.put(com.karumi.dexter.R.id.selected, 2);
    }

    private static Object[] mapBindings(DataBindingComponent bindingComponent, View root) {
        return ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIdMap);
    }

    @Override
    public void executeBindings() {
        // Nothing to copy into the views, so a pass just marks the binding as up to date.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
}
