/*
 * Maps a six-slot view tree, passes slots 1 to 5 to RecordItemBindingBase and keeps slot 0 as its
 * root RelativeLayout. The flags only track a pending pass: invalidateAll() sets them to 1 and
 * executeBindings() sets them to 0.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;

/**
 * Static row layout: nothing is bound from data, so executeBindings() only clears the flags.
 */
public class VerifyNumberItemBinding extends RecordItemBindingBase {

    public static final SparseIntArray sViewsWithIds;
    /**
     * Slot 0 of the mapped array, the layout root; the constructor clears its tag.
     */
    public final RelativeLayout rootLayout2;
    /**
     * Starts at -1L, with every bit set, until the constructor's invalidateAll() call replaces it.
     */
    public long mDirtyFlags = -1L;

    static  {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.type, 1);
        sViewsWithIds.put(R.id.number, 2);
        sViewsWithIds.put(R.id.tick, 3);
        sViewsWithIds.put(R.id.verify, 4);
        sViewsWithIds.put(R.id.llVerifying, 5);
    }

    public VerifyNumberItemBinding(DataBindingComponent mBindingComponent, View view) {
        this(mBindingComponent, view, ViewDataBinding.mapBindings(mBindingComponent, view, 6, null, sViewsWithIds));
    }

    private VerifyNumberItemBinding(DataBindingComponent mBindingComponent, View view, Object[] mBindings) {
        // The llVerifying LinearLayout in slot 5 is the first view argument; slots 2, 3, 1 and 4
        // follow.
        super(mBindingComponent, view, 0, (LinearLayout) mBindings[5], (TextView) mBindings[2], (ImageView) mBindings[3], (TextView) mBindings[1], (TextView) mBindings[4]);
        this.rootLayout2 = (RelativeLayout) mBindings[0];
        this.rootLayout2.setTag(null);
        // Stores this binding under the library's dataBinding key so it can be retrieved from the
        // view.
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    /**
     * True from invalidateAll() until the next executeBindings() call.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }
}
