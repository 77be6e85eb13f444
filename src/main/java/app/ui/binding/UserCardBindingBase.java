/*
 * Abstract data binding base that stores six of the seven views it is given, plus a mutable
 * ContactItem, and leaves setUser() to the subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.elvalio.itelmobiledialer.customview.RoundedImageView;

import app.contact.list.ContactItem;

public abstract class UserCardBindingBase extends ViewDataBinding {

    /**
     * Public and not final, unlike the view fields, which are set once in the constructor.
     */
    public ContactItem user;
    public final ConstraintLayout cardRoot;
    public final RoundedImageView avatarImage;
    public final TextView nameText;
    public final TextView numberText;
    public final TextView countText;
    public final RoundedImageView badgeImage;

    public UserCardBindingBase(Object dataBindingComponent, View root, int sdkInt, ConstraintLayout cardRoot,
                               RoundedImageView avatarImage, TextView nameText, TextView numberText,
                               TextView countText, TextView infoText, RoundedImageView badgeImage) {
        // infoText is accepted but not assigned to a field; the other views fill the fields with
        // the same names.
        super(dataBindingComponent, root, sdkInt);
        this.cardRoot = cardRoot;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.numberText = numberText;
        this.countText = countText;
        this.badgeImage = badgeImage;
    }

    public abstract void setUser(ContactItem user);
}
