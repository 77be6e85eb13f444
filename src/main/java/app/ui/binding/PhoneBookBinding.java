/*
 * Maps an eight-slot view tree whose slot-1 FrameLayout includes empty_list_layout, with that
 * layout's own binding filling slot 2. The included binding is registered as contained, and each
 * pass delegates to it: executeBindings() runs its pending pass, hasPendingBindings() asks it too,
 * and invalidateAll() invalidates it before scheduling this binding.
 */
package app.ui.binding;

import al.jamil.suvo.alphabetindex.AlphabetIndexView;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;

public class PhoneBookBinding extends ContactIndexBindingBase {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final LinearLayout emptyListContainer;
    public final FrameLayout indexFragmentHolder;
    public long mDirtyFlags = -1L;

    static  {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // Slot 1 is the parent of the include; the empty_list_layout binding is placed at slot 2,
        // which the constructor passes to the base as EmptyListBinding.
        sIncludes.setIncludes(1, new String[]{"empty_list_layout"}, new int[]{2}, new int[]{R.layout.empty_list_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.alphabetIndex, 3);
        sViewsWithIds.put(R.id.rv, 4);
        sViewsWithIds.put(R.id.picker_limit, 5);
        sViewsWithIds.put(R.id.progressBar, 6);
        sViewsWithIds.put(R.id.indexFragmentHolderPhoneBook, 7);
    }

    public PhoneBookBinding(DataBindingComponent mBindingComponent, View view) {
        this(mBindingComponent, view, ViewDataBinding.mapBindings(mBindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private PhoneBookBinding(DataBindingComponent mBindingComponent, View view, Object[] mBindings) {
        super(mBindingComponent, view, 1, (AlphabetIndexView) mBindings[3], (EmptyListBinding) mBindings[2], (FrameLayout) mBindings[7], (TextView) mBindings[5], (ProgressBar) mBindings[6], (RecyclerView) mBindings[4]);
        // Link the included layout's binding back to this one.
        ViewDataBinding emptyListBinding = this.headerItem;
        if (emptyListBinding != null) {
            setContainedBinding(emptyListBinding);
        }
        // Slot 0 is the root of this layout; slot 1, the include's parent, is kept as
        // indexFragmentHolder.
        this.emptyListContainer = (LinearLayout) mBindings[0];
        this.emptyListContainer.setTag(null);
        this.indexFragmentHolder = (FrameLayout) mBindings[1];
        this.indexFragmentHolder.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
        // Runs after the flags are cleared, so the included layout is brought up to date in the
        // same pass.
        executeBindingsOn(this.headerItem);
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too, even when this
        // binding's own flags are 0.
        if (this.headerItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Marks bit 2 and invalidates the included binding before requestRebind() is called.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.headerItem.invalidateAll();
        requestRebind();
    }
}
