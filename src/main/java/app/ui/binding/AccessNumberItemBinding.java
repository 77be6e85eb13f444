/*
 * Binds an access-number row layout: the constructor maps the root LinearLayout, a text view and
 * an image view into a three-slot array, hands the text and image views to ImageTextBinding,
 * registers itself on the root and calls invalidateAll(). No values are bound, so the dirty word
 * only records whether the executeBindings() that requestRebind() schedules has run yet, which
 * hasPendingBindings() reports.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

/**
 * Access-number row with a label and a selection indicator. Nothing is bound, so executeBindings() only clears
 * the pending flag.
 */
public class AccessNumberItemBinding extends ImageTextBinding {

    /**
     * Maps view IDs to slots in the mapBindings array; slot 0 is kept for the root, so the two IDs
     * take 1 and 2.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvAccessNumber, 1);
        sViewsWithIds.put(R.id.ivSelectedIndicator, 2);
    }

    public final LinearLayout rootLayout;
    public long dirtyFlags = -1;

    public AccessNumberItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private AccessNumberItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ImageView) bindings[2],
                (TextView) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root under the library's dataBinding id, where
        // DataBindingUtil finds it from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
