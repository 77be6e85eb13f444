package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

/**
 * Binds one poll-option row whose views sit at indices 0 to 4 of the bindings array.
 */
public class PoleOptionBinding extends MessageInputBaseBinding {

    // View ids mapped to their index in the bindings array.
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pole_option_creation_view, 1);
        sViewsWithIds.put(R.id.pole_option_creation_text, 2);
        sViewsWithIds.put(R.id.pole_option_creation_cross, 3);
        sViewsWithIds.put(R.id.pole_option_add_view, 4);
    }


    public final LinearLayout rootLayout;
    /**
     * Starts at -1, then the constructor's invalidateAll() call sets it to 1. Any nonzero value counts as
     * dirty.
     */
    public long mDirtyFlags = -1L;


    public PoleOptionBinding(DataBindingComponent bindingComponent, View root) {
        // 5 is one past the highest index in sViewsWithIds, which is 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private PoleOptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices go to the base constructor in reverse, from 4 down to 1, to match its parameter
        // order.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.EditText) bindings[2]
                , (android.widget.LinearLayout) bindings[1]
        );
        // Index 0 must be a non-null LinearLayout, because setTag is called on it next.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    // Clears the dirty flags.
    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    // Reports whether any dirty flag is still set.
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Marks everything dirty and schedules a rebind.
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Called outside the synchronized block, so the lock is not held during it.
        requestRebind();
    }

}
