/*
 * Binds a meeting list item with a LinearLayout root to three TextViews and a MaterialButton found
 * by id, and hands them to TextButtonCardBinding. The item has no variables. A single dirty flag
 * under the instance lock records a pending rebind, and executeBindings() clears it without
 * touching any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.kloudtalk.app.R;

public class MeetingItemBinding extends TextButtonCardBinding {
    public static final SparseIntArray viewIndexMap;
    public final LinearLayout rootLayout;
    public long dirtyFlags;
    static {
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.index, 1);
        viewIndexMap.put(R.id.meetingName, 2);
        viewIndexMap.put(R.id.meetingId, 3);
        viewIndexMap.put(R.id.view, 4);
    }

    public MeetingItemBinding(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 5, null, viewIndexMap));
    }

    private MeetingItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slot order follows the base constructor: 1 (index), 3 (meetingId), 2 (meetingName), then
        // 4 (the button).
        super(dataBindingComponent, view, 0, (TextView) objArr[1], (TextView) objArr[3], (TextView) objArr[2], (MaterialButton) objArr[4]);
        // Every bit is set here. invalidateAll() at the end of construction replaces it with 1, so
        // the first frame finds a pass pending.
        this.dirtyFlags = -1;
        this.rootLayout = (LinearLayout) objArr[0];
        this.rootLayout.setTag(null);
        // Lets the binding be retrieved from its root view later.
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
