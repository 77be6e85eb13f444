/*
 * Creates the caller-id row binding. mapBindings collects three slots: the root LinearLayout at 0,
 * ivRemove at 1 and tvCallerId at 2, which the constructor passes on as the icon and the label. A
 * dirty flag under the object's monitor tracks whether a rebind is pending. invalidateAll() sets
 * it and requests the rebind, and executeBindings() clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

public class CallerIdItemBinding extends CallerIdItemBaseBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivRemove, 1);
        sViewsWithIds.put(R.id.tvCallerId, 2);
    }

    @NonNull
    public final LinearLayout rootLayout;

    public CallerIdItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No include layouts are mapped (null), and 3 is the slot count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private CallerIdItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1],
                (TextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        // Lets DataBindingUtil.getBinding(root) find this instance later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }


    /**
     * Starts at -1 from the initializer and becomes 1 in the constructor's invalidateAll(). Only 0
     * means no bindings are pending.
     */
    public long dirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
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
        // Clears the flag without touching any view, so hasPendingBindings() returns false until invalidateAll() runs again.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
