/*
 * Concrete binding that maps a four-slot view tree, passes slots 1 to 3 to WindowSwitchBindingBase
 * and keeps slot 0, the root FrameLayout, itself. Nothing is bound from data, so the dirty flags
 * only record that a pass is pending until executeBindings() clears them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

public class ActivitySplashExpressCloudTalkBindingImpl extends WindowSwitchBindingBase {

    public static final SparseIntArray sViewsWithIds;
    /**
     * Holds slot 0, the root; the view with id windowToDashBoard is slot 1 and ends up in the base
     * class's windowFrame instead.
     */
    public final FrameLayout windowToDashBoardFrame;
    /**
     * Stays -1L until the constructor's invalidateAll() call sets it to 1; while it is nonzero,
     * hasPendingBindings() returns true.
     */
    public long mDirtyFlags = -1L;

    static  {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.windowToDashBoard, 1);
        sViewsWithIds.put(R.id.textView2, 2);
        sViewsWithIds.put(R.id.windowToNonDashBoard, 3);
    }

    public ActivitySplashExpressCloudTalkBindingImpl(DataBindingComponent mBindingComponent, View view) {
        this(mBindingComponent, view, ViewDataBinding.mapBindings(mBindingComponent, view, 4, null, sViewsWithIds));
    }

    private ActivitySplashExpressCloudTalkBindingImpl(DataBindingComponent mBindingComponent, View view, Object[] mBindings) {
        super(mBindingComponent, view, 0, (TextView) mBindings[2], (FrameLayout) mBindings[1], (LinearLayout) mBindings[3]);
        this.windowToDashBoardFrame = (FrameLayout) mBindings[0];
        // Clears the root's view tag before the binding itself is stored under the dataBinding key
        // on the view passed in.
        this.windowToDashBoardFrame.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Bit 1 starts the first pass; executeBindings() clears it.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
