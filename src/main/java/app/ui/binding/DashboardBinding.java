/*
 * Binds a dashboard layout with a RelativeLayout root to a bottom navigation view, a text view, a
 * RelativeLayout and a LinearLayout found by id. The base class keeps none of these four views, so
 * rootView, a field of this class, is the only view reference held. Rebind state is a single dirty
 * flag under the instance lock, and executeBindings() only clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.kloudtalk.app.R;

public class DashboardBinding extends DashboardBindingBase{
    public static final SparseIntArray viewIndexMap;
    public final RelativeLayout rootView;
    public long dirtyFlags;
    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.windowToDashBoard, 1);
        viewIndexMap.put(R.id.textView2, 2);
        viewIndexMap.put(R.id.bottom_navigation, 3);
        viewIndexMap.put(R.id.windowToNonDashBoard, 4);
    }

    public DashboardBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, viewIndexMap));
    }

    private DashboardBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slots go in the base constructor's order, 3, 2, 1 and then 4, and each cast must match
        // the view's type in the layout.
        super(dataBindingComponent, view, 0, (BottomNavigationView) objArr[3], (TextView) objArr[2], (RelativeLayout) objArr[1], (LinearLayout) objArr[4]);
        this.dirtyFlags = -1;
        this.rootView = (RelativeLayout) objArr[0];
        // Clears the tag that mapBindings read to locate the root.
        this.rootView.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
