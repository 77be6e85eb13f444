/*
 * Binds a permission dialog layout: mapBindings fills six slots, 0 with the root LinearLayout and
 * 1 to 5 from viewIdMap, which the constructor casts and hands to PermissionBaseBinding. No data
 * variables exist, so dirtyFlags only marks whether the first bind is still pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.button.MaterialButton;
import com.kloudtalk.app.R;

public class PermissionDialogBinding extends PermissionBaseBinding {

    // views
    public final LinearLayout rootLayout;

    // values
    public long dirtyFlags = -1;

    public PermissionDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIdMap));
    }

    // receives the views found by mapBindings
    private PermissionDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is R.id.btnContinue, the button; 4 is R.id.ivPermissionImage; 3 is
        // R.id.rtlContainer; 2 is R.id.tvMessage and 1 is R.id.tvTitle, so message comes before
        // title in the argument list.
        super(bindingComponent, root,
            0, ((MaterialButton) bindings[5]),
            ((ImageView) bindings[4]),
            ((RelativeLayout) bindings[3]),
            ((TextView) bindings[2]),
            ((TextView) bindings[1])
        );

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction, since dirtyFlags starts at -1 and invalidateAll sets 1,
            // until executeBindings sets 0.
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
        viewIdMap.put(R.id.tvTitle, 1);
        viewIdMap.put(R.id.tvMessage, 2);
        viewIdMap.put(R.id.rtlContainer, 3);
        viewIdMap.put(R.id.ivPermissionImage, 4);
        viewIdMap.put(R.id.btnContinue, 5);
    }
}
