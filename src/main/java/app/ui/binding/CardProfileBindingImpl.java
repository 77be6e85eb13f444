/*
 * Fills a chat-list card from a ChatListItem. setProfile stores the item and sets bit 0x1, and
 * invalidateAll sets bit 0x2; either call schedules executeBindings through requestRebind.
 * executeBindings takes and clears the flags under the lock. If either bit was set, it then copies
 * the item's fields onto the card's views. The lock guards only mDirtyFlags; the views are written
 * outside it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.chat.actions.ChatListItem;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;

public class CardProfileBindingImpl extends CardProfileBinding {

    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        // Only ivProfileImage goes through this id map, landing in slot 8, where the constructor
        // reads profileImage.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivProfileImage, 8);
    }

    public CardProfileBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count, covering slots 0 to 8 as the private constructor reads them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    // Receives the views already looked up by mapBindings
    private CardProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {

        // Slot 0 is the ConstraintLayout root, which is passed on as container.
        super(bindingComponent, root, 0, (androidx.cardview.widget.CardView) bindings[4],
                (android.widget.ImageView) bindings[7], (RoundedImageView) bindings[8],
                (android.widget.ImageView) bindings[6], (ConstraintLayout) bindings[0], (TextView) bindings[3],
                (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[5]);
        // Clears the plain tag of each mapped view. The binding itself is stored on the root under
        // the separate dataBinding key, so the two tags do not collide.
        this.card.setTag(null);
        this.statusIcon.setTag(null);
        this.badgeImage.setTag(null);
        this.container.setTag(null);
        this.nameText.setTag(null);
        this.phoneText.setTag(null);
        this.dateText.setTag(null);
        this.timeText.setTag(null);
        // Stores the binding on the root under the library's dataBinding key, which is where
        // DataBindingUtil.getBinding looks for it.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Replaces the -1 from the field initializer with 0x2, so the first scheduled pass binds
        // the views even when no profile has been set yet.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, so this stays true after a setter or invalidateAll until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. An earlier 0x1 from setProfile is dropped, which changes
            // nothing because 0x2 alone passes the 0x3 test in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setProfile(ChatListItem profile) {

        this.profile = profile;
        synchronized (this) {
            // The OR keeps a pending 0x2 from invalidateAll, and 3 on the next line is the
            // property id sent to observers.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A setter that runs during the pass sets
        // its bit again, so its rebind is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemAppUserVisibility = 0;
        int itemSecretChatIconVisibility = 0;
        int itemCounterVisibility = 0;
        String itemLastMessage = null;

        ChatListItem item = this.profile;
        String itemName = null;
        String itemUnseenMessageCount = null;
        String itemDate = null;
        int itemLastMessageStatus = 0;

        // 0x3 covers both the profile bit and the invalidate-all bit. Example: after construction
        // the flags are 0x2, and 0x2 & 0x3 is 0x2, so the views are filled even with a null
        // profile.
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null item the defaults stand: visibilities of 0 (View.VISIBLE), image
                // resource 0 and null text.
                if (item != null) {
                    // read item.appUserVisibility
                    itemAppUserVisibility = item.appUserVisibility;
                    // read item.lastMessageStatus
                    itemLastMessageStatus = item.lastMessageStatus;
                    // read item.name
                    itemName = item.name;
                    // read item.unseenMessageCount
                    itemUnseenMessageCount = item.unseenMessageCount;
                    // read item.lastMessage
                    itemLastMessage = item.lastMessage;
                    // read item.counterVisibility
                    itemCounterVisibility = item.counterVisibility;
                    // read item.secretChatIconVisibility
                    itemSecretChatIconVisibility = item.secretChatIconVisibility;
                    // read item.date
                    itemDate = item.date;
                }

            // card follows appUserVisibility, statusIcon shows lastMessageStatus as a resource id,
            // and badgeImage follows secretChatIconVisibility. nameText shows lastMessage,
            // phoneText shows name and dateText shows date. timeText shows unseenMessageCount and
            // follows counterVisibility. profileImage and container are not set in this pass.
            this.card.setVisibility(itemAppUserVisibility);
            this.statusIcon.setImageResource(itemLastMessageStatus);
            this.badgeImage.setVisibility(itemSecretChatIconVisibility);
            TextViewBindingAdapter.setText(this.nameText, itemLastMessage);
            TextViewBindingAdapter.setText(this.phoneText, itemName);
            TextViewBindingAdapter.setText(this.dateText, itemDate);
            TextViewBindingAdapter.setText(this.timeText, itemUnseenMessageCount);
            this.timeText.setVisibility(itemCounterVisibility);
        }

    }

}
