/*
 * Binds a contact card with a ConstraintLayout root to a profile image, status and subscriber
 * icons, an unblock text and three text views that it resets. executeBindings() takes and clears
 * dirtyFlags under the lock. When bit 0 or 1 was set, it writes null text into name, number and
 * tvCallRate and makes name visible. invalidateAll() sets bit 1, so every full invalidation ends
 * in that reset once the pass runs.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;

public class RoundedContactCardBindingImpl extends RoundedContactCardBinding {
    public static final SparseIntArray viewIndexMap;
    public long dirtyFlags;

    static {
        // Only slots 4 to 7 are found by id. Slots 1 to 3 are not in this map, so mapBindings
        // fills them from the binding tags on those views.
        viewIndexMap = new SparseIntArray();
        viewIndexMap.put(R.id.ivProfileImage, 4);
        viewIndexMap.put(R.id.ivOnlineStatus, 5);
        viewIndexMap.put(R.id.unblock, 6);
        viewIndexMap.put(R.id.subscriber_icon, 7);
    }

    public RoundedContactCardBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, null, viewIndexMap));
    }

    private RoundedContactCardBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 0, (ConstraintLayout) objArr[0], (ImageView) objArr[5], (RoundedImageView) objArr[4], (ImageView) objArr[7], (TextView) objArr[1], (TextView) objArr[2], (TextView) objArr[3], (TextView) objArr[6]);
        // -1 sets every bit. invalidateAll() below replaces it with 2.
        this.dirtyFlags = -1;
        // Once mapping is done, the tags are cleared on the root and on the three views that were
        // found by tag.
        this.clMainLayout.setTag(null);
        this.name.setTag(null);
        this.number.setTag(null);
        this.tvCallRate.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 (value 2) falls inside the mask 3 tested in executeBindings(), so this forces the text
            // reset.
            this.dirtyFlags = 2;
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
        long j = 0;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Example: after invalidateAll(), j is 2 and 2 & 3 is 2, so the views are reset. A pass
        // with j at 0 leaves them unchanged.
        if ((j & 3) != 0) {
            TextViewBindingAdapter.setText(this.name, null);
            this.name.setVisibility(View.VISIBLE);
            TextViewBindingAdapter.setText(this.number, null);
            TextViewBindingAdapter.setText(this.tvCallRate, null);
        }
    }
}
