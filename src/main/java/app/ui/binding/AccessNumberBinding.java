/*
 * Binds the access-number layout to AccessNumberBaseBinding. sViewsWithIds maps layout ids to
 * array slots, mapBindings collects the views into an 11-slot array, and the private constructor
 * casts each slot into the base constructor. dirtyFlags, guarded by the object's monitor, is set
 * to 1 by invalidateAll() and cleared by executeBindings(), which updates no view.
 * hasPendingBindings() reports whether the flag is nonzero.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.customview.NonScrollListView;

public class AccessNumberBinding extends AccessNumberBaseBinding {

    /**
     * Slots 2 to 10 come from these ids. Slots 0 and 1, used for llContent and toolbar, are not
     * listed, so mapBindings fills them from the layout's binding tags.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lvAccessNumber, 2);
        sViewsWithIds.put(R.id.etUserEnteredAccessNumber, 3);
        sViewsWithIds.put(R.id.ivClearAccessNumber, 4);
        sViewsWithIds.put(R.id.ivAddUserEnteredAccessNumber, 5);
        sViewsWithIds.put(R.id.etCallerId, 6);
        sViewsWithIds.put(R.id.ivClear, 7);
        sViewsWithIds.put(R.id.ivAdd, 8);
        sViewsWithIds.put(R.id.progress, 9);
        sViewsWithIds.put(R.id.lvCallerId, 10);
    }

    public AccessNumberBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 11 passed to mapBindings is the array length, one more than the highest slot, 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private AccessNumberBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (EditText) bindings[6],
                (EditText) bindings[3],
                (ImageView) bindings[8],
                (ImageView) bindings[5],
                (ImageView) bindings[7],
                (ImageView) bindings[4],
                (NonScrollListView) bindings[2],
                (NonScrollListView) bindings[10],
                (ProgressBar) bindings[9],
                (LinearLayout) bindings[0],
                (Toolbar) bindings[1]);
        // Clears the binding tags that mapBindings read from these two views.
        this.llContent.setTag(null);
        this.toolbar.setTag(null);
        // Stores this binding on the root under the data-binding id, where
        // DataBindingUtil.getBinding(root) looks it up.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }


    public long dirtyFlags = -1;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Read under the same lock as the writes in invalidateAll() and executeBindings(), so it sees the latest flag value.
     */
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
