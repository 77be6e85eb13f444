/*
 * Binding for a layout with no bound variables. It resolves 27 views, hands 26 of them to
 * ContactToolbarBinding's constructor and keeps the root CoordinatorLayout itself. executeBindings
 * has nothing to write and only clears the dirty bits. invalidateAll sets bit 0x1 and requests a
 * rebind, and hasPendingBindings reports whether that pass has run yet.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.SubtitleCollapsingToolbarLayout;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.customview.NonScrollListView;

public class ContactInfoBinding extends ContactToolbarBinding {
    // views
    public final CoordinatorLayout rootView;
    // map
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps layout view ids to slots 1 to 26 of the bindings array; slot 0 is the root. The
        // slot given to an id must match the index and cast used for it in the constructor; for
        // example, R.id.toolbar goes to slot 4 and is read as a Toolbar.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appBar, 1);
        sViewsWithIds.put(R.id.collapsingToolBar, 2);
        sViewsWithIds.put(R.id.ivProfileImage, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.numberList, 5);
        sViewsWithIds.put(R.id.subscriber_item_layout, 6);
        sViewsWithIds.put(R.id.ll_presence_note_container, 7);
        sViewsWithIds.put(R.id.tvPresenceNote, 8);
        sViewsWithIds.put(R.id.shared_media_layout, 9);
        sViewsWithIds.put(R.id.sharedMediaWithPreview, 10);
        sViewsWithIds.put(R.id.noSharedMedia, 11);
        sViewsWithIds.put(R.id.noStoragePermissionView, 12);
        sViewsWithIds.put(R.id.rvSharedMedia, 13);
        sViewsWithIds.put(R.id.important_message_layout, 14);
        sViewsWithIds.put(R.id.important_message_cnt, 15);
        sViewsWithIds.put(R.id.notificationLayout, 16);
        sViewsWithIds.put(R.id.sNotification, 17);
        sViewsWithIds.put(R.id.custom_notification_layout, 18);
        sViewsWithIds.put(R.id.group_in_common_layout, 19);
        sViewsWithIds.put(R.id.tvGroupsInCommon, 20);
        sViewsWithIds.put(R.id.subscriber_bottom_layout, 21);
        sViewsWithIds.put(R.id.block_and_spam_layout, 22);
        sViewsWithIds.put(R.id.tvBlock, 23);
        sViewsWithIds.put(R.id.tvSpam, 24);
        sViewsWithIds.put(R.id.invite_layout, 25);
        sViewsWithIds.put(R.id.tvInvite, 26);
    }

    // variables
    public long mDirtyFlags = -1L;

    /**
     * 27 is the slot count: the root at 0 plus the 26 mapped ids.
     */
    public ContactInfoBinding(DataBindingComponent bindingComponent,
                              View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 27, null, sViewsWithIds));
    }

    private ContactInfoBinding(DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // Arguments go to ContactToolbarBinding by position, so their order follows that
        // constructor's parameters, not slot order. For example, slot 22 (block_and_spam_layout)
        // is the second view argument and slot 3 (ivProfileImage) is the ninth.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (LinearLayout) bindings[22], (SubtitleCollapsingToolbarLayout) bindings[2], (TextView) bindings[18], (LinearLayout) bindings[19], (TextView) bindings[15], (LinearLayout) bindings[14], (CardView) bindings[25], (ImageView) bindings[3], (LinearLayout) bindings[7], (TextView) bindings[11], (LinearLayout) bindings[12], (LinearLayout) bindings[16], (NonScrollListView) bindings[5], (RecyclerView) bindings[13], (SwitchCompat) bindings[17], (TextView) bindings[9], (LinearLayout) bindings[10], (CardView) bindings[21], (CardView) bindings[6], (Toolbar) bindings[4], (TextView) bindings[23], (TextView) bindings[20], (TextView) bindings[26], (TextView) bindings[8], (TextView) bindings[24]);
        this.rootView = (CoordinatorLayout) bindings[0];
        this.rootView.setTag(null);
        // Tags the root with this binding under the dataBinding id so the binding can be found
        // from the view. invalidateAll then replaces the initial -1 flags with 0x1.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // There are no variables, so binding consists only of clearing the flags under the lock.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

}
