/*
 * Binds a contact row from a ContactItem. setUser stores the item, raises bit 0 and requests a
 * rebind, while invalidateAll() sets bit 1. executeBindings() copies and clears the flags under
 * the lock. If either bit was set, it then writes the item's name and number into the two texts,
 * and its status icon and action visibility into the badge image.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.contact.list.ContactItem;

import com.elvalio.itelmobiledialer.customview.RoundedImageView;
import com.kloudtalk.app.R;

/**
 * Binds contact_picker_list_single_item_amber: the user's name and number, and the subscriber
 * indicator with its icon and visibility.
 */
public class SubscriberItemBindingImpl extends UserCardBindingBase {

    public static final SparseIntArray sViewsWithIds;
    /**
     * -1L sets every bit, so a pass is pending from construction until the constructor's
     * invalidateAll() replaces the flags with 0x2.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivProfileImage, 4);
        sViewsWithIds.put(R.id.tvUnblock, 5);
        sViewsWithIds.put(R.id.vSubscriberIndicator, 6);
    }

    public SubscriberItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A count of 7 covers slots 0 to 6. Slot 0 and slots 1 to 3 are not in the id map but are
        // still cast in the constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private SubscriberItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (RoundedImageView) bindings[4],
                (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[5], (RoundedImageView) bindings[6]);
        // Clears the plain tags of the four views named here; the other views passed to the base
        // class keep their tags.
        cardRoot.setTag(null);
        nameText.setTag(null);
        numberText.setTag(null);
        countText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setUser(ContactItem user) {
        // The item is stored before the flag is raised, so a pass that sees bit 0 reads the new
        // item.
        this.user = user;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the change under field id 0 to any registered property listeners.
        notifyPropertyChanged(0);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ContactItem user = this.user;
        String name = null;
        String number = null;
        int statusIcon = 0;
        int actionVisibility = 0;
        // Mask 0x3 covers bit 0 from setUser and bit 1 from invalidateAll(). For example, after
        // setUser alone the flags are 0x1, and 0x1 & 0x3 = 1, so the item's values are read.
        if ((dirtyFlags & 0x3L) != 0L && user != null) {
            name = user.displayName;
            number = user.number;
            statusIcon = user.statusIcon;
            actionVisibility = user.actionVisibility;
        }
        // The views are written whenever either bit was set, even with a null item. A null user
        // therefore clears both texts and sets icon resource 0 and visibility 0, which is
        // View.VISIBLE.
        if ((dirtyFlags & 0x3L) != 0L) {
            TextViewBindingAdapter.setText(nameText, name);
            TextViewBindingAdapter.setText(numberText, number);
            badgeImage.setImageResource(statusIcon);
            badgeImage.setVisibility(actionVisibility);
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
            // This assigns rather than ORs, so a pending bit 0 from setUser is replaced. Either
            // bit leads to the same full write in executeBindings().
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
