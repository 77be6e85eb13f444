/*
 * Binds a dialog layout with a LinearLayout root to a cancel ImageView and four TextViews, found
 * by id through mapBindings and handed to DialogBindingBase. Three of the ids come from another
 * library's R class, not the app's, so the layout must use those ids for the views to be found.
 * The binding keeps one dirty flag under the instance lock and updates no view when bindings run.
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

public class DialogBinding extends DialogBindingBase{
    public static final SparseIntArray viewIndexMap;
    public final LinearLayout rootView;
    public long dirtyFlags;
    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.dayTime, 1);
        viewIndexMap.put(com.facebook.R.id.title, 2);
        viewIndexMap.put(R.id.cancel, 3);
        viewIndexMap.put(com.facebook.R.id.message, 4);
        viewIndexMap.put(com.facebook.R.id.time, 5);
    }

    public DialogBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, null, viewIndexMap));
    }

    private DialogBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slot 3 (cancel) becomes cancelButton, 1 dayTimeView, 4 messageView, 5 timeView and 2
        // titleView.
        super(dataBindingComponent, view, 0, (ImageView) objArr[3], (TextView) objArr[1], (TextView) objArr[4], (TextView) objArr[5], (TextView) objArr[2]);
        // Every bit is set until invalidateAll() below replaces the value with 1.
        this.dirtyFlags = -1;
        this.rootView = (LinearLayout) objArr[0];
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
