/*
 * Concrete binding for a layout whose root LinearLayout sits in slot 0 and whose five id-mapped
 * views fill slots 1 to 5. The public constructor has mapBindings build the slot array. The
 * private one casts each slot, forwards five views to the base, keeps the root, registers itself
 * on the root view and finally calls invalidateAll. The flag word is the only state, and it is
 * guarded by synchronizing on this: invalidateAll sets it nonzero, executeBindings zeroes it and
 * hasPendingBindings reports it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;

/**
 * Profile screen binding with no bound values, so executeBindings() only clears the pending flag.
 */
public class ActivityUserWiseFullCallLogBindingImpl extends ActivityUserWiseFullCallLogBinding {

    /**
     * Maps each id to its slot index for mapBindings. The values must stay within the six-slot
     * array.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ivProfilePhoto, 2);
        sViewsWithIds.put(R.id.tvUserName, 3);
        sViewsWithIds.put(R.id.card, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }

    public final LinearLayout rootLayout;
    /**
     * Starts with all bits set, so the binding reads as pending even before the constructor's
     * invalidateAll replaces the value with 1.
     */
    public long dirtyFlags = -1;

    public ActivityUserWiseFullCallLogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root layout at 0 and the five mapped ids at 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ActivityUserWiseFullCallLogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the superclass parameter order, so the card (slot 4) comes first and the
        // toolbar (slot 1) fourth.
        super(bindingComponent, root, 0,
                (CardView) bindings[4],
                (RoundedImageView) bindings[2],
                (RecyclerView) bindings[5],
                (Toolbar) bindings[1],
                (TextView) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Comes last so the rebind it schedules sees every field assigned.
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
