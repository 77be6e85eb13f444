/*
 * Concrete binding for the layout of ContactSelectBaseBinding. It resolves nine views with
 * mapBindings, passes eight to the base constructor and keeps the root LinearLayout as rootLayout.
 * The layout has no bound variables, so executeBindings only clears the dirty flags and
 * invalidateAll sets bit 0x1 and requests a rebind. hasPendingBindings stays true from
 * construction until that first pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bskim.maxheightscrollview.widgets.MaxHeightScrollView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.kloudtalk.app.R;

public class ContactSelectBinding extends ContactSelectBaseBinding {
    // views
    public final LinearLayout rootLayout;
    // map
    public static final SparseIntArray sViewsWithIds;

    static {
        // Ids map to slots 1 to 8; slot 0 is the root. The base constructor receives them out of
        // slot order: chipHolder in slot 3 becomes maxHeightScrollView, and the toolbar in slot 1
        // is the seventh view argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tvChosenContact, 2);
        sViewsWithIds.put(R.id.chipHolder, 3);
        sViewsWithIds.put(R.id.chipGroup, 4);
        sViewsWithIds.put(R.id.new_group_add, 5);
        sViewsWithIds.put(R.id.rvSelectedContacts, 6);
        sViewsWithIds.put(R.id.contactListFrame, 7);
        sViewsWithIds.put(R.id.fab, 8);
    }

    // variables
    public long mDirtyFlags = -1L;

    public ContactSelectBinding(DataBindingComponent bindingComponent,
                                View root) {
        // 9 slots: the root plus the eight ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ContactSelectBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        super(bindingComponent, root, 0, (ChipGroup) bindings[4], (MaxHeightScrollView) bindings[3], (FrameLayout) bindings[7], (FloatingActionButton) bindings[8], (LinearLayout) bindings[5], (RecyclerView) bindings[6], (Toolbar) bindings[1], (TextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers this binding on the root view under the dataBinding id, so it can be looked up
        // from that view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
