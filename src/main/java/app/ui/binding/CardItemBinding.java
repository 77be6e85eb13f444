/*
 * Binds one chat list row from a ChatListItem, setting four texts, two image resources and several
 * visibilities. setData stores the item and sets bit 0x1, and invalidateAll sets 0x2.
 * executeBindings clears both and rewrites every bound view when either was pending. The view in
 * slot 9 is located by its id rather than by a binding tag.
 */
package app.ui.binding;

import androidx.databinding.DataBindingComponent;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.kloudtalk.app.R;

public class CardItemBinding extends ProfileCardLayoutBinding  {

    /**
     * Maps one view id to slot 9 of a ten-slot array; slots 0 to 8 are filled from binding tags.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ivProfileImage, 9);
    }

    public CardItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private CardItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.cardview.widget.CardView) bindings[4]
                , (android.widget.ImageView) bindings[8]
                , (android.widget.ImageView) bindings[7]
                , (com.elvalio.itelmobiledialer.customview.RoundedImageView) bindings[9]
                , (android.widget.ImageView) bindings[6]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[5]
                );
        this.cardView.setTag(null);
        this.primaryImage.setTag(null);
        this.secondaryImage.setTag(null);
        this.badgeImage.setTag(null);
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.countText.setTag(null);
        this.timeText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    /**
     * Stores the item, sets bit 0x1 under the lock, notifies observers of property id 3 and
     * schedules a rebind; a null item blanks the row on the next pass.
     */
    @Override
    public void setData(@Nullable app.chat.actions.ChatListItem Data) {
        this.data = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    /**
     * Overwrites the flags with 0x2 alone; the 0x3 mask in executeBindings covers both bits, so a
     * full pass and a data change behave alike.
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
        // Copies and clears the flags together so a setData that runs during this pass leaves its
        // bit for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.chat.actions.ChatListItem data = this.data;
        String title = null;
        int cardVisibility = 0;
        // Declared without values; both branches below assign them, so every path reaches the view
        // writes with a definite value.
        int primaryImageRes;
        String timeLabel;
        int secondaryImageVisibility;
        int timeVisibility;
        int badgeVisibility;
        String countLabel;
        int primaryImageVisibility;
        String subtitle;
        int secondaryImageRes;
        // Example: after setData(item) flags is 0x1 and 0x1 & 0x3 = 1, so all eleven item fields
        // are read; after invalidateAll it is 0x2, also nonzero.
        if ((dirtyFlags & 0x3L) != 0 && data != null) {
            cardVisibility = data.appUserVisibility;
            primaryImageVisibility = data.lastMessageStatusVisibility;
            secondaryImageRes = data.presenceStatusIcon;
            primaryImageRes = data.lastMessageStatus;
            subtitle = data.lastMessage;
            timeLabel = data.date;
            title = data.name;
            secondaryImageVisibility = data.attachmentVisibility;
            timeVisibility = data.counterVisibility;
            badgeVisibility = data.secretChatIconVisibility;
            countLabel = data.unseenMessageCount;
        } else {
            // A null item gives null texts and 0 for resources and visibilities; title and
            // cardVisibility already hold these defaults from their declarations.
            subtitle = null;
            timeLabel = null;
            countLabel = null;
            primaryImageVisibility = 0;
            primaryImageRes = 0;
            secondaryImageRes = 0;
            secondaryImageVisibility = 0;
            timeVisibility = 0;
            badgeVisibility = 0;
        }
        // The item's visibility values are applied as they are, with 0 meaning View.VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {
            this.cardView.setVisibility(cardVisibility);
            this.primaryImage.setVisibility(primaryImageVisibility);
            this.primaryImage.setImageResource(primaryImageRes);
            this.secondaryImage.setImageResource(secondaryImageRes);
            this.secondaryImage.setVisibility(secondaryImageVisibility);
            this.badgeImage.setVisibility(badgeVisibility);
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            TextViewBindingAdapter.setText(this.countText, countLabel);
            TextViewBindingAdapter.setText(this.timeText, timeLabel);
            // countText takes both the unseen count text and the item's counter visibility.
            this.countText.setVisibility(timeVisibility);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
