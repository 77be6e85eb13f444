/*
 * Binds one CallLogItem row. It takes thirteen views from the inflated layout, copies the item's
 * texts, icon resource ids and visibility values onto them, and routes six click listeners back
 * through onItemClick to the bound callback. Each setter stores a value, raises a bit in
 * dirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock and updates only what they cover.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;

import app.calllog.ui.CallListCallback;
import app.calllog.ui.CallLogItem;
import app.calllog.ui.CallLogAdapter;
import app.ui.listeners.PositionClickListener;

/**
 * Serves as the callback of its own PositionClickListener instances, so every click arrives in
 * onItemClick with that listener's source id.
 */
public class ContactItemBindingImpl extends ContactItemBinding implements PositionClickListener.ItemClickCallback {

  // views
  public final LinearLayout rootLayout;
  public final TextView timeLabel;
    public final TextView number;
    public final TextView title;
    public final ImageView icon;
    public final ImageView photo;
    public final TextView subtitle;
    public final TextView status;
    public final ImageView avatarView;
    public final Button callButton;
    public final ImageView badge;
  // listeners
  public final View.OnClickListener callButtonClickListener;
  public final View.OnClickListener avatarViewClickListener;
  public final View.OnClickListener numberClickListener;
  public final View.OnClickListener rootClickListener;
  public final View.OnClickListener roundedAvatarClickListener;
  public final View.OnClickListener badgeClickListener;

  /**
   * mapBindings fills a 13-slot array from the views tagged for binding; with no id map, untagged
   * views are not looked up.
   */
  public ContactItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, null));
  }
  private ContactItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 3 and 2 become the inherited avatar and roundedAvatar; a local field count of 0 means
    // no observable fields are watched, matching onFieldChange.
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[3]
      , (com.elvalio.itelmobiledialer.customview.RoundedImageView) bindings[2]
      );
    // Binding tags are needed only while mapBindings finds the views, so each found view has its
    // tag cleared once stored.
    this.avatar.setTag(null);
    this.roundedAvatar.setTag(null);
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.timeLabel = (android.widget.TextView) bindings[1];
    this.timeLabel.setTag(null);
    this.avatarView = (android.widget.ImageView) bindings[10];
    this.avatarView.setTag(null);
    this.number = (android.widget.TextView) bindings[11];
    this.number.setTag(null);
    this.callButton = (android.widget.Button) bindings[12];
    this.callButton.setTag(null);
    this.title = (android.widget.TextView) bindings[4];
    this.title.setTag(null);
    this.icon = (android.widget.ImageView) bindings[5];
    this.icon.setTag(null);
    this.photo = (android.widget.ImageView) bindings[6];
    this.photo.setTag(null);
    this.subtitle = (android.widget.TextView) bindings[7];
    this.subtitle.setTag(null);
    this.status = (android.widget.TextView) bindings[8];
    this.status.setTag(null);
    this.badge = (android.widget.ImageView) bindings[9];
    this.badge.setTag(null);
    // Stores this binding on the root under the data-binding id, so the library can find it again
    // for the same view.
    root.setTag(androidx.databinding.library.R.id.dataBinding, this);
    // listeners
    callButtonClickListener = new PositionClickListener(this, 6);
    avatarViewClickListener = new PositionClickListener(this, 4);
    numberClickListener = new PositionClickListener(this, 5);
    rootClickListener = new PositionClickListener(this, 1);
    roundedAvatarClickListener = new PositionClickListener(this, 2);
    badgeClickListener = new PositionClickListener(this, 3);
    // Called last so the first pass sees every view and listener assigned; its bit 0x4 is the only
    // one that attaches listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites the flags with 0x4, which passes both the 0x5 mask for contact values and the
      // 0x4 listener check in executeBindings.
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit means executeBindings has not yet consumed a change.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
        // Ids 1 and 2 are the same ids the setters pass to notifyPropertyChanged; any other id
        // returns false.
        if (1 == variableId) {
            setContact((CallLogItem) variable);
        }
        else if (2 == variableId) {
            setContactActions((CallListCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
  }

  @Override
  public void setContact(CallLogItem Contact) {
    this.mContact = Contact;
    synchronized(this) {
      // OR keeps bits already pending, so a rebind still applies earlier changes.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  @Override
  public void setContactActions(CallListCallback ContactActions) {
    this.mContactActions = ContactActions;
    synchronized(this) {
      // Bit 0x2 is recorded, but executeBindings tests only 0x5 and 0x4, so a new callback changes
      // no view; onItemClick reads mContactActions on each click instead.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observable fields registered there is never a field change to handle.
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    int contactCheckVisibility = 0;
    int contactMissedVisibility = 0;
    String contactDateText = null;
    int contactAvatarResId = 0;
    int contactInviteVisibility = 0;
    String contactTimeLabel = null;
    int contactCallbackVisibility = 0;
    int contactPaidCallVisibility = 0;
    String contactTitle = null;
    int contactPresenceIconResId = 0;
    String contactDurationText = null;
    int contactTypeIconResId = 0;
    int contactSubtitleVisibility = 0;
    // Copying and clearing in one locked step means a setter running meanwhile sets fresh bits for
    // the next pass instead of having them erased.
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    CallLogItem contact = mContact;
    // Mask 0x5 joins the contact bit 0x1 and the invalidate bit 0x4; after setContact alone the
    // flags are 0x1, 0x1 & 0x5 = 0x1, so values are read but listeners stay as they are.
    if ((dirtyFlags & 0x5L) != 0) {
            // For a null contact the locals keep their defaults: null texts, resource id 0 and
            // visibility 0, which is View.VISIBLE.
            if (contact != null) {
                contactDateText = contact.dateText;
                contactTimeLabel = contact.timeLabel;
                contactTypeIconResId = contact.typeIconResId;
                contactTitle = contact.title;
                contactMissedVisibility = contact.missedVisibility;
                contactCheckVisibility = contact.checkVisibility;
                contactSubtitleVisibility = contact.subtitleVisibility;
                contactCallbackVisibility = contact.callbackVisibility;
                contactPaidCallVisibility = contact.paidCallVisibility;
                contactPresenceIconResId = contact.presenceIconResId;
                contactDurationText = contact.durationText;
                contactInviteVisibility = contact.inviteVisibility;
                contactAvatarResId = contact.avatarResId;
            }
    }
    // Pairings are fixed here, e.g. avatar visibility comes from inviteVisibility, number
    // visibility from paidCallVisibility and callButton visibility from missedVisibility.
    if ((dirtyFlags & 0x5L) != 0) {
        this.avatar.setImageResource(contactAvatarResId);
        this.avatar.setVisibility(contactInviteVisibility);
        TextViewBindingAdapter.setText(this.timeLabel, contactTimeLabel);
        this.timeLabel.setVisibility(contactCheckVisibility);
        this.avatarView.setVisibility(contactCallbackVisibility);
        this.number.setVisibility(contactPaidCallVisibility);
        this.callButton.setVisibility(contactMissedVisibility);
        TextViewBindingAdapter.setText(this.title, contactTitle);
        this.icon.setImageResource(contactPresenceIconResId);
        this.photo.setImageResource(contactTypeIconResId);
        TextViewBindingAdapter.setText(this.subtitle, contactDateText);
        TextViewBindingAdapter.setText(this.status, contactDurationText);
        this.badge.setVisibility(contactSubtitleVisibility);
    }
    // Only a pass with bit 0x4, from invalidateAll, attaches listeners; since they are final
    // fields, reattaching them sets the same instances.
    if ((dirtyFlags & 0x4L) != 0) {
        this.roundedAvatar.setOnClickListener(roundedAvatarClickListener);
        this.rootLayout.setOnClickListener(rootClickListener);
        this.avatarView.setOnClickListener(avatarViewClickListener);
        this.number.setOnClickListener(numberClickListener);
        this.callButton.setOnClickListener(callButtonClickListener);
        this.badge.setOnClickListener(badgeClickListener);
    }
  }
  // callback impls
  @Override
  public final void onItemClick(int sourceId , android.view.View view) {
    // Every case first requires mContactActions to be non-null and then casts it to
    // CallLogAdapter.CallLogActions, so any other CallListCallback implementation throws ClassCastException on
    // click.
    switch(sourceId) {
      // Source 6, the callButton: openUserDetails gets the contact's number only when both the
      // callback and the contact are non-null.
      case 6: {
        // contact.number
        String contactNumber = null;
        // contact
        CallLogItem contact = mContact;
        // contactActions != null
        boolean contactActionsJavaLangObjectNull = false;
        // contactActions
        CallListCallback contactActions = mContactActions;

        // Fields are read at click time, so a click after a rebind acts on the newly bound item.
        contactActionsJavaLangObjectNull = (contactActions) != (null);
        if (contactActionsJavaLangObjectNull) {

            if ((contact) != (null)) {

                contactNumber = contact.number;

                ((CallLogAdapter.CallLogActions) contactActions).openUserDetails(contactNumber);
            }
        }
        break;
      }
      // Source 4, avatarView: same checks, then sendMessage with the number.
      case 4: {
        // contact.number
        String contactNumber = null;
        // contact
        CallLogItem contact = mContact;
        // contactActions != null
        boolean contactActionsJavaLangObjectNull = false;
        // contactActions
        CallListCallback contactActions = mContactActions;

        contactActionsJavaLangObjectNull = (contactActions) != (null);
        if (contactActionsJavaLangObjectNull) {

            if ((contact) != (null)) {

                contactNumber = contact.number;

                ((CallLogAdapter.CallLogActions) contactActions).sendMessage(contactNumber);
            }
        }
        break;
      }
      // Source 5, the number view: same checks, then dial with the number.
      case 5: {
        // contact.number
        String contactNumber = null;
        // contact
        CallLogItem contact = mContact;
        // contactActions != null
        boolean contactActionsJavaLangObjectNull = false;
        // contactActions
        CallListCallback contactActions = mContactActions;

        contactActionsJavaLangObjectNull = (contactActions) != (null);
        if (contactActionsJavaLangObjectNull) {

            if ((contact) != (null)) {

                contactNumber = contact.number;

                ((CallLogAdapter.CallLogActions) contactActions).dial(contactNumber);
            }
        }
        break;
      }
      // Source 1, rootLayout: only the callback is checked, so deleteCall receives mContact as it
      // stands, null included.
      case 1: {
        // contact
        CallLogItem contact = mContact;
        // contactActions != null
        boolean contactActionsJavaLangObjectNull = false;
        // contactActions
        CallListCallback contactActions = mContactActions;

        contactActionsJavaLangObjectNull = (contactActions) != (null);
        if (contactActionsJavaLangObjectNull) {

            ((CallLogAdapter.CallLogActions) contactActions).deleteCall(contact);
        }
        break;
      }
      // Source 2, roundedAvatar: same checks, then openCallDetail with the number.
      case 2: {
        // contact.number
        String contactNumber = null;
        // contact
        CallLogItem contact = mContact;
        // contactActions != null
        boolean contactActionsJavaLangObjectNull = false;
        // contactActions
        CallListCallback contactActions = mContactActions;

        contactActionsJavaLangObjectNull = (contactActions) != (null);
        if (contactActionsJavaLangObjectNull) {

            if ((contact) != (null)) {

                contactNumber = contact.number;

                ((CallLogAdapter.CallLogActions) contactActions).openCallDetail(contactNumber);
            }
        }
        break;
      }
      // Source 3, badge: identical to source 2, also calling openCallDetail.
      case 3: {
        // contact.number
        String contactNumber = null;
        // contact
        CallLogItem contact = mContact;
        // contactActions != null
        boolean contactActionsJavaLangObjectNull = false;
        // contactActions
        CallListCallback contactActions = mContactActions;

        contactActionsJavaLangObjectNull = (contactActions) != (null);
        if (contactActionsJavaLangObjectNull) {

            if ((contact) != (null)) {

                contactNumber = contact.number;

                ((CallLogAdapter.CallLogActions) contactActions).openCallDetail(contactNumber);
            }
        }
        break;
      }
    }
  }
  // dirty flag
  public long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): contact
      flag 1 (0x2L): contactActions
      flag 2 (0x4L): invalidate all
    flag mapping end*/
}
