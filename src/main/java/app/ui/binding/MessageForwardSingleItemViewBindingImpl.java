/*
 * Maps a five-slot view tree for a row and passes every slot to ProfileItemBindingBase, with slot
 * 0 as its itemLayout root. The flags only mark a pass as pending between invalidateAll() and
 * executeBindings().
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;

/**
 * Static row layout: nothing is bound from data, so executeBindings() only resets the flags.
 */
public class MessageForwardSingleItemViewBindingImpl extends ProfileItemBindingBase {

    public static final SparseIntArray sViewsWithIds;
    /**
     * Holds -1L until the constructor's invalidateAll() sets it to 2; hasPendingBindings() treats
     * any nonzero value as pending.
     */
    public long mDirtyFlags = -1L;

    static  {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivProfileImage, 1);
        sViewsWithIds.put(R.id.check, 2);
        sViewsWithIds.put(R.id.tvName, 3);
        sViewsWithIds.put(R.id.tvNumber, 4);
    }

    public MessageForwardSingleItemViewBindingImpl(DataBindingComponent mBindingComponent, View view) {
        this(mBindingComponent, view, ViewDataBinding.mapBindings(mBindingComponent, view, 5, null, sViewsWithIds));
    }

    private MessageForwardSingleItemViewBindingImpl(DataBindingComponent mBindingComponent, View view, Object[] mBindings) {
        // Arguments follow the base constructor's order, not slot order: slot 2 comes first, then
        // slots 1, 0, 3 and 4.
        super(mBindingComponent, view, 0, (ImageView) mBindings[2], (RoundedImageView) mBindings[1], (RelativeLayout) mBindings[0], (TextView) mBindings[3], (TextView) mBindings[4]);
        // Clears the root's tag through the base field; the binding is then kept under the
        // dataBinding key.
        super.itemLayout.setTag(null);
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

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }
}
