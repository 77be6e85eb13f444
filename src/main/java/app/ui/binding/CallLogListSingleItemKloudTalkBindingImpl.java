/*
 * Binds one CallLogItem to a call-log row and turns taps on five views into CallLogActions calls
 * on the presenter. setContact and setPresenter store a variable, set a dirty bit and request a
 * rebind. executeBindings later takes and clears the bits under the instance lock and copies item
 * fields into views. Bit 0x1 marks the contact, 0x2 the presenter and 0x4 a full invalidation.
 * onItemClick reads subscriber and presenter at tap time, so a new presenter needs no rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalio.itelmobiledialer.customview.RoundedImageView;

import app.calllog.ui.CallListCallback;
import app.calllog.ui.CallLogAdapter;
import app.calllog.ui.CallLogItem;
import app.ui.listeners.PositionClickListener;

public class CallLogListSingleItemKloudTalkBindingImpl extends CallLogListSingleItemKloudTalkBinding
        implements PositionClickListener.ItemClickCallback {
    // views
    public final TextView mediaText;
    public final TextView inviteText;
    public final TextView spamText;
    public final TextView nameText;
    public final View.OnClickListener callClickListener;
    public final View.OnClickListener dialClickListener;
    public final View.OnClickListener blockClickListener;
    public final View.OnClickListener inviteClickListener;
    public final View.OnClickListener messageClickListener;
    public final ImageView avatarImage3;
    public final ImageView spamIcon;
    public final LinearLayout contactRoot;

    public final Button callButton;
    public final ImageView blockIcon;
    public final TextView statusText;

    // variables
    public long mDirtyFlags = -1L;

    /**
     * mapBindings fills a 13-slot array, indices 0 to 12, with null passed for both the includes
     * and the views-with-ids map. The private constructor then casts each slot to its view field.
     */
    public CallLogListSingleItemKloudTalkBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent, root, 13, null, null));
    }

    private CallLogListSingleItemKloudTalkBindingImpl(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // Slots 3, 2 and 4 become avatarImage, profileImage and titleText in the base class. A
        // slot holding another view type fails here with ClassCastException.
        super(bindingComponent, root, 0,
                (ImageView) bindings[3], (RoundedImageView) bindings[2],
                (TextView) bindings[4]);
        this.avatarImage.setTag(null);
        this.profileImage.setTag(null);
        this.contactRoot = (LinearLayout) bindings[0];
        this.contactRoot.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.blockIcon = (ImageView) bindings[10];
        this.blockIcon.setTag(null);
        this.callButton = (Button) bindings[11];
        this.callButton.setTag(null);
        this.statusText = (TextView) bindings[12];
        this.statusText.setTag(null);
        this.avatarImage3 = (ImageView) bindings[5];
        this.avatarImage3.setTag(null);
        this.mediaText = (TextView) bindings[6];
        this.mediaText.setTag(null);
        this.inviteText = (TextView) bindings[7];
        this.inviteText.setTag(null);
        this.spamText = (TextView) bindings[8];
        this.spamText.setTag(null);
        this.spamIcon = (ImageView) bindings[9];
        this.spamIcon.setTag(null);
        this.titleText.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        // Each listener is built with this binding as its callback and an id that matches an
        // onItemClick case. Once bit 0x4 is bound, contactRoot gets id 1, profileImage 2, spamIcon
        // 3, blockIcon 4 and callButton 5. For example, a tap on blockIcon runs case 4, which
        // calls shareNumber with the item's number.
        this.callClickListener = new PositionClickListener(this, 5);
        this.dialClickListener = new PositionClickListener(this, 3);
        this.blockClickListener = new PositionClickListener(this, 4);
        this.inviteClickListener = new PositionClickListener(this, 1);
        this.messageClickListener = new PositionClickListener(this, 2);
        // Replaces the initial -1 with 0x4, so the first executeBindings passes both checks (4 & 5
        // and 4 & 4 are non-zero). That pass installs the listeners and, with no contact set yet,
        // writes the default values to the views.
        invalidateAll();
    }

    /**
     * Copies both fields into locals before testing them, so one tap acts on a single pair even if
     * the fields are reassigned. Every case casts presenter to CallLogAdapter.CallLogActions, so a
     * presenter of another type throws ClassCastException on tap. Ids outside 1 to 5 do nothing.
     */
    @Override
    public final void onItemClick(int position, View v) {
        switch (position) {
            case 1:
                // item click
                CallLogItem subscriber = this.subscriber;
                CallListCallback presenter = this.presenter;
                // Only the presenter is checked here, so openCallDetail may receive a null number.
                if (presenter != null) {
                    ((CallLogAdapter.CallLogActions) presenter).openCallDetail(subscriber != null ? subscriber.number : null);
                }
                break;
            case 2:
                // profile image
                subscriber = this.subscriber;
                presenter = this.presenter;
                if (presenter != null && subscriber != null) {
                    ((CallLogAdapter.CallLogActions) presenter).openUserDetails(subscriber.number);
                }
                break;
            case 3:
                subscriber = this.subscriber;
                presenter = this.presenter;
                if (presenter != null && subscriber != null) {
                    ((CallLogAdapter.CallLogActions) presenter).dial(subscriber.number);
                }
                break;
            case 4:
                subscriber = this.subscriber;
                presenter = this.presenter;
                if (presenter != null && subscriber != null) {
                    ((CallLogAdapter.CallLogActions) presenter).shareNumber(subscriber.number);
                }
                break;
            case 5:
                subscriber = this.subscriber;
                presenter = this.presenter;
                if (presenter != null && subscriber != null) {
                    ((CallLogAdapter.CallLogActions) presenter).call(subscriber.number);
                }
                break;
        }
    }

    @Override
    public void executeBindings() {
        // Snapshot and clear under the lock. A setter that runs during binding sets its bit again
        // afterwards, so the next pass sees its change instead of losing it.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // These defaults are written in a pass where subscriber is null: null text, resource id 0
        // and visibility 0, which is View.VISIBLE.
        String dateText = null;
        String timeLabel = null;
        int presenceIconResId = 0;
        // This local shadows the statusText view field, which is why the binds below reach views
        // through this.
        String statusText = null;
        String groupName = null;
        int missedVisibility = 0;
        int callbackVisibility = 0;
        int iconResId = 0;
        String title = null;
        int spamVisibility = 0;
        String durationText = null;
        int inviteVisibility = 0;
        int checkVisibility = 0;

        CallLogItem subscriber = this.subscriber;
        // Only bit 0x1 or 0x4 reads the item. Bits of 0x2 alone give 2 & 5 == 0, so a setPresenter
        // call leaves every view untouched.
        if ((dirtyFlags & 5L) != 0L && subscriber != null) {
            dateText = subscriber.dateText;
            timeLabel = subscriber.timeLabel;
            presenceIconResId = subscriber.presenceIconResId;
            statusText = subscriber.statusText;
            groupName = subscriber.groupName;
            missedVisibility = subscriber.missedVisibility;
            callbackVisibility = subscriber.callbackVisibility;
            iconResId = subscriber.iconResId;
            title = subscriber.title;
            spamVisibility = subscriber.subtitleVisibility;
            durationText = subscriber.durationText;
            inviteVisibility = subscriber.inviteVisibility;
            checkVisibility = subscriber.checkVisibility;
        }

        // binds
        if ((dirtyFlags & 5L) != 0L) {
            // The pairing of fields to views is set here, not by names: timeLabel goes to
            // nameText, dateText to the statusText view, the item's statusText to spamText and
            // subtitleVisibility to spamIcon.
            this.avatarImage.setImageResource(presenceIconResId);
            this.avatarImage.setVisibility(inviteVisibility);
            TextViewBindingAdapter.setText(this.nameText, timeLabel);
            this.nameText.setVisibility(checkVisibility);
            this.blockIcon.setVisibility(callbackVisibility);
            this.callButton.setVisibility(missedVisibility);
            TextViewBindingAdapter.setText(this.statusText, dateText);
            this.avatarImage3.setImageResource(iconResId);
            TextViewBindingAdapter.setText(this.mediaText, groupName);
            TextViewBindingAdapter.setText(this.inviteText, durationText);
            TextViewBindingAdapter.setText(this.spamText, statusText);
            this.spamIcon.setVisibility(spamVisibility);
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        // Listeners are set only on a full invalidation. Because they read the fields at tap time,
        // later setContact or setPresenter calls need not reinstall them.
        if ((dirtyFlags & 4L) != 0L) {
            this.profileImage.setOnClickListener(this.messageClickListener);
            this.contactRoot.setOnClickListener(this.inviteClickListener);
            this.blockIcon.setOnClickListener(this.blockClickListener);
            this.callButton.setOnClickListener(this.callClickListener);
            this.spamIcon.setOnClickListener(this.dialClickListener);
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
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void setContact(CallLogItem contact) {
        // The field is assigned before the bit is set, so any pass that sees bit 0x1 reads this
        // item.
        this.subscriber = contact;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 1. The rebind that follows refreshes the row, because
        // 1 & 5 is non-zero.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void setPresenter(CallListCallback presenter) {
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // The rebind writes nothing for bit 0x2 alone. The new presenter is picked up by
        // onItemClick at the next tap.
        notifyPropertyChanged(2);
        requestRebind();
    }
}
