/*
 * Binds one ChatListItem onto a card built from a thirteen-slot view tree. Only slot 12 is mapped
 * by view id; slots 0 to 11 are not listed, and the constructor clears the tag of each of those.
 * setContact() and invalidateAll() each set a flag bit and request a rebind. executeBindings()
 * then snapshots and clears the flags, copies the item's fields and writes them all to the views
 * in one step.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.customview.RoundedImageView;

import app.chat.actions.ChatListItem;

/**
 * Binds one ChatListItem into the card; setContact sets bit 1, invalidateAll() sets bit 2, and executeBindings() acts when
 * either is set.
 */
public class ContactCardBinding extends ContactCardBindingBase {

    public static final SparseIntArray sViewsWithIds;
    /**
     * Holds -1L until invalidateAll() in the constructor sets it to 2; setContact() adds bit 1.
     */
    public long mDirtyFlags = -1L;

    static  {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivProfileImage, 12);
    }

    public ContactCardBinding(DataBindingComponent mBindingComponent, View view) {
        this(mBindingComponent, view, ViewDataBinding.mapBindings(mBindingComponent, view, 13, null, sViewsWithIds));
    }

    private ContactCardBinding(DataBindingComponent mBindingComponent, View view, Object[] mBindings) {
        super(mBindingComponent, view, 0, (ImageView) mBindings[8], (CardView) mBindings[4], (ImageView) mBindings[11], (ImageView) mBindings[10], (RoundedImageView) mBindings[12], (ImageView) mBindings[9], (ConstraintLayout) mBindings[0], (ImageView) mBindings[7], (TextView) mBindings[6], (TextView) mBindings[3], (TextView) mBindings[1], (TextView) mBindings[2], (TextView) mBindings[5]);
        // Clears the tag on each of the twelve views in slots 0 to 11; avatarImage, the one slot
        // listed in sViewsWithIds, keeps its tag.
        this.profileImage.setTag(null);
        this.cardView.setTag(null);
        this.tickImage.setTag(null);
        this.typeImage.setTag(null);
        this.verifyImage.setTag(null);
        this.cardRoot.setTag(null);
        this.statusImage.setTag(null);
        this.nameText.setTag(null);
        this.numberText.setTag(null);
        this.countryText.setTag(null);
        this.labelText.setTag(null);
        this.detailText.setTag(null);
        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the flags in one locked block means a setContact() that arrives
            // after this point sets bit 1 again and gets its own pass, so the change is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The item is read once, after the flags are taken, so every view in this pass is filled
        // from the same object.
        ChatListItem chatListItem = this.contact;
        // These defaults are used when the item is null: every visibility stays 0, which is
        // View.VISIBLE, every image resource id stays 0 and every text stays null.
        int appUserVisibility = 0;
        String statusText = null;
        int lastMessageStatusVisibility = 0;
        int presenceStatusIcon = 0;
        String userName = null;
        String unseenMessageCount = null;
        int counterVisibility = 0;
        int secretChatIconVisibility = 0;
        int muteIconVisibility = 0;
        int lastMessageStatus = 0;
        String lastMessage = null;
        int attachmentVisibility = 0;
        int typingVisibility = 0;
        String lastMessageTime = null;
        // Mask 3 covers both bits. After construction the flags are 2, and 2 & 3 = 2, so the views
        // are written; after a lone setContact() they are 1, and 1 & 3 = 1, so the views are also
        // written.
        long dirtyFlagsAndMask = dirtyFlags & 3;
        if (dirtyFlagsAndMask != 0) {
            if (chatListItem != null) {
                appUserVisibility = chatListItem.appUserVisibility;
                statusText = chatListItem.statusText;
                lastMessageStatusVisibility = chatListItem.lastMessageStatusVisibility;
                presenceStatusIcon = chatListItem.presenceStatusIcon;
                userName = chatListItem.name;
                unseenMessageCount = chatListItem.unseenMessageCount;
                counterVisibility = chatListItem.counterVisibility;
                secretChatIconVisibility = chatListItem.secretChatIconVisibility;
                muteIconVisibility = chatListItem.muteIconVisibility;
                lastMessageStatus = chatListItem.lastMessageStatus;
                lastMessage = chatListItem.lastMessage;
                attachmentVisibility = chatListItem.attachmentVisibility;
                typingVisibility = chatListItem.typingVisibility;
                lastMessageTime = chatListItem.date;
            }
        }
        if (dirtyFlagsAndMask != 0) {
            // lastMessageStatus and presenceStatusIcon are passed straight to setImageResource()
            // as drawable resource ids.
            this.profileImage.setVisibility(typingVisibility);
            this.cardView.setVisibility(appUserVisibility);
            this.tickImage.setVisibility(lastMessageStatusVisibility);
            this.tickImage.setImageResource(lastMessageStatus);
            this.typeImage.setImageResource(presenceStatusIcon);
            this.typeImage.setVisibility(attachmentVisibility);
            this.verifyImage.setVisibility(secretChatIconVisibility);
            this.statusImage.setVisibility(muteIconVisibility);
            // Field-to-view pairing: statusText fills nameText, lastMessage fills numberText, name
            // fills countryText, date fills labelText and unseenMessageCount fills detailText.
            TextViewBindingAdapter.setText(this.nameText, statusText);
            TextViewBindingAdapter.setText(this.numberText, lastMessage);
            TextViewBindingAdapter.setText(this.countryText, userName);
            TextViewBindingAdapter.setText(this.labelText, lastMessageTime);
            TextViewBindingAdapter.setText(this.detailText, unseenMessageCount);
            this.detailText.setVisibility(counterVisibility);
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
            // Assigns instead of ORing, so a pending bit 1 from setContact() is replaced; any
            // nonzero value inside mask 3 still binds every view from the current item.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * The item is stored before bit 1 is set under the lock, so a executeBindings() that sees the bit also sees
     * the item; observers are notified, then requestRebind() is called; null is accepted.
     */
    @Override
    public void setContact(ChatListItem chatListItem) {
        this.contact = chatListItem;
        synchronized (this) {
            // ORing keeps a pending bit 2 from invalidateAll() in place.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }
}
