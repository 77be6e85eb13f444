/*
 * Concrete binding for TourBaseBinding's layout. mapBindings resolves five views, four of them by
 * id. The RelativeLayout root is kept as tourRoot, and the rest go to the base constructor. No
 * variables are bound, so executeBindings only clears the flags, while invalidateAll sets bit 0x1
 * and requests a rebind. hasPendingBindings is true from construction until that first pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.kloudtalk.app.R;

public class TourBinding extends TourBaseBinding {
    // views
    public final RelativeLayout tourRoot;
    // map
    public static final SparseIntArray sViewsWithIds;

    static {
        // Ids map to slots 1 to 4. The constructor hands them to the base in its parameter order,
        // slots 3, 4, 1, 2: the indicator list, the terms text, the background image and the view
        // pager.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tour_bg, 1);
        sViewsWithIds.put(R.id.tourViewPager, 2);
        sViewsWithIds.put(R.id.rvTourIndicator, 3);
        sViewsWithIds.put(R.id.terms, 4);
    }

    // variables
    public long mDirtyFlags = -1L;

    public TourBinding(DataBindingComponent bindingComponent,
                       View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 5, null, sViewsWithIds));
    }

    private TourBinding(DataBindingComponent bindingComponent,
                        View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (RecyclerView) bindings[3], (TextView) bindings[4],
                (ImageView) bindings[1], (ViewPager) bindings[2]);
        this.tourRoot = (RelativeLayout) bindings[0];
        this.tourRoot.setTag(null);
        // Tagging the root under the dataBinding id lets the binding be looked up from the view.
        // invalidateAll then replaces the initial -1 flags with 0x1.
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
