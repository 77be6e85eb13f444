/*
 * Binds one ContactItem to a subscriber row. The public constructor has mapBindings fill eight
 * slots, finding slots 5 to 7 by view id, and hands them to SubscriberBinding. setSubscriber
 * stores the item, sets dirty bit 0 and requests a rebind, while invalidateAll sets bit 1.
 * executeBindings takes and clears the flags under the lock. If either bit was set, it copies the
 * item's fields into the header, name, email and indicator views.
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

import app.contact.list.ContactItem;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;

public class SubscriberItemBinding extends SubscriberBinding {

    /**
     * Only slots 5 to 7 are resolved by id here; mapBindings fills the other slots itself.
     */
    public static final SparseIntArray sViewIdToIndex;
    // Bit 0: subscriber changed, bit 1: everything invalidated
    public long mDirtyFlags = -1L;

    static {
        sViewIdToIndex = new SparseIntArray();
        sViewIdToIndex.put(R.id.ivProfileImage, 5);
        sViewIdToIndex.put(R.id.tvUnblock, 6);
        sViewIdToIndex.put(R.id.vSubscriberIndicator, 7);
    }

    public SubscriberItemBinding(DataBindingComponent data, View view) {
        this(
                data,
                view,
                ViewDataBinding.mapBindings(data, view, 8, null, sViewIdToIndex));
    }

    // Receives the views found by mapBindings, indexed as in sViewIdToIndex
    private SubscriberItemBinding(DataBindingComponent data, View view, Object[] bindings) {
        super(
                data,
                view,
                0,
                (ConstraintLayout) bindings[0],
                (ImageView) bindings[2],
                (RoundedImageView) bindings[5],
                (TextView) bindings[1],
                (TextView) bindings[3],
                (TextView) bindings[4],
                (TextView) bindings[6],
                (RoundedImageView) bindings[7]);

        // Resets each mapped view's plain tag; only the root gets the binding itself, under the
        // dataBinding key.
        mboundView0.setTag(null);

        vSubscriberIndicator.setTag(null);

        tvHeader.setTag(null);

        tvUnblock.setTag(null);

        tvSubscriberNumber.setTag(null);

        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Flags are copied and cleared inside the lock, so a setSubscriber call made during this
        // pass sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Read once into a local so the whole pass uses the same item even if setSubscriber
        // replaces it meanwhile.
        ContactItem subscriber = this.subscriber;
        String email = null;
        String sectionLetter = null;
        int statusIcon = 0;
        int headerVisibility = 0;
        int actionVisibility = 0;
        String name = null;
        // Mask 3 keeps bits 0 and 1: flags 0x1 after setSubscriber give 1 and 0x2 after
        // invalidateAll give 2, and either nonzero result rebinds every view.
        long dirtyBits = dirtyFlags & 3;

        // With a null subscriber the defaults stand: all texts become null, the icon resource is
        // 0, and both visibilities are 0, which is View.VISIBLE.
        if (dirtyBits != 0L && subscriber != null) {
            // Extract values from ContactItem
            sectionLetter = subscriber.sectionLetter;
            headerVisibility = subscriber.headerVisibility;
            actionVisibility = subscriber.actionVisibility;
            name = subscriber.displayName;
            email = subscriber.email;
            statusIcon = subscriber.statusIcon;
        }

        // Views are written only when a relevant bit was set, so a pass with no pending change
        // leaves them untouched.
        if (dirtyBits != 0L) {
            // Bind ImageView
            vSubscriberIndicator.setImageResource(statusIcon);
            vSubscriberIndicator.setVisibility(actionVisibility);

            // Bind TextViews
            TextViewBindingAdapter.setText(tvHeader, sectionLetter);
            tvHeader.setVisibility(headerVisibility);
            // tvUnblock receives the displayName and tvSubscriberNumber receives the email, as
            // assigned below.
            TextViewBindingAdapter.setText(tvUnblock, name);

            TextViewBindingAdapter.setText(tvSubscriberNumber, email);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 alone; the mask in executeBindings treats it the same as a subscriber change.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setSubscriber(ContactItem subscriber) {
        // Assigned before the flag is set, so the scheduled pass reads the new item.
        this.subscriber = subscriber;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners are notified before the rebind is scheduled, so they see the new value already
        // stored.
        notifyPropertyChanged(7);
        requestRebind();
    }
}
