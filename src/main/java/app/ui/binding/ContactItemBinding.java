/*
 * Abstract binding base for a call-log row: the subclass constructor hands over the two avatar
 * image views, and the two public fields hold the bound CallLogItem and CallListCallback, which
 * subclasses set through the abstract setters and read when rebinding or handling clicks.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.calllog.ui.CallListCallback;
import app.calllog.ui.CallLogItem;

import com.elvalio.itelmobiledialer.customview.RoundedImageView;

public abstract class ContactItemBinding extends ViewDataBinding {
    public final ImageView avatar;
    public final RoundedImageView roundedAvatar;
  public CallLogItem mContact;
  public CallListCallback mContactActions;
  public ContactItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatar, RoundedImageView roundedAvatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.roundedAvatar = roundedAvatar;
  }

  public abstract void setContact(CallLogItem contact);

  public abstract void setContactActions(CallListCallback contactActions);
}
