/*
 * Binds one contact row from a ContactItem, filling three text views and the visibility of one.
 * setData sets bit 0x1 and invalidateAll sets 0x2. executeBindings clears both and rewrites those
 * views when either was pending. Three further views are found by id and handed to the superclass.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.kloudtalk.app.R;

public class SubscriberItemLayoutBindingImpl extends SubscriberItemLayoutBinding  {

    /**
     * Slots 4 to 6 come from ids and slots 0 to 3 from binding tags, for seven slots in all.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivProfileImage, 4);
        sViewsWithIds.put(R.id.tvUnblock, 5);
        sViewsWithIds.put(R.id.vSubscriberIndicator, 6);
    }

    public SubscriberItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private SubscriberItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.elvalio.itelmobiledialer.customview.RoundedImageView) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ImageView) bindings[6]
                );
        this.container.setTag(null);
        this.nameText.setTag(null);
        this.statusText.setTag(null);
        this.infoText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Stores the item, sets bit 0x1, notifies observers of property id 7 and schedules a rebind; a
     * null item clears the texts on the next pass.
     */
    @Override
    public void setData(@Nullable app.contact.list.ContactItem Data) {
        this.data = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    /**
     * Replaces the flags with 0x2; the 0x3 mask in executeBindings covers it, so the views are
     * rewritten from whatever item is currently set.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reads and clears the flags together under the lock, so a concurrent setData triggers a
        // further pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.contact.list.ContactItem data = this.data;
        int nameVisibility = 0;
        String name = null;
        String status;
        String info;
        // Example: after setData(item) flags is 0x1 and 0x1 & 0x3 = 1, so name comes from
        // sectionLetter, status from email and info from number.
        if ((dirtyFlags & 0x3L) != 0 && data != null) {
            name = data.sectionLetter;
            nameVisibility = data.headerVisibility;
            status = data.email;
            info = data.number;
        } else {
            // Null item or no matching bit: status and info fall back to null, while name and
            // nameVisibility keep their declared null and 0.
            status = null;
            info = null;
        }
        // A null item leaves nameText visible (0 is View.VISIBLE) with null text.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nameText, name);
            this.nameText.setVisibility(nameVisibility);
            TextViewBindingAdapter.setText(this.statusText, status);
            TextViewBindingAdapter.setText(this.infoText, info);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
