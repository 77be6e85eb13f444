/*
 * Abstract data binding base that stores the thirteen views its subclass pulls from the mapped
 * layout, plus a mutable contact item, and declares setContact() for the subclass to implement.
 * The views are final and fixed at construction; only contact changes afterwards.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.elvalio.itelmobiledialer.customview.RoundedImageView;

import app.chat.actions.ChatListItem;

public abstract class ContactCardBindingBase extends ViewDataBinding {

    /**
     * Not final: the subclass's setContact() writes it and flags the change, and its
     * executeBindings() reads it. It may be null.
     */
    public ChatListItem contact;
    public final ConstraintLayout cardRoot;
    public final ImageView profileImage;
    public final CardView cardView;
    public final ImageView tickImage;
    public final ImageView typeImage;
    public final RoundedImageView avatarImage;
    public final ImageView verifyImage;
    public final ImageView statusImage;
    public final TextView nameText;
    public final TextView numberText;
    public final TextView countryText;
    public final TextView labelText;
    public final TextView detailText;

    /**
     * Parameters come in a different order from the field list, so each argument is matched by
     * name, not by position; the first three go to ViewDataBinding.
     */
    public ContactCardBindingBase(Object dataBindingComponent, View root, int sdkInt, ImageView profileImage,
                                  CardView cardView, ImageView tickImage, ImageView typeImage,
                                  RoundedImageView avatarImage, ImageView verifyImage,
                                  ConstraintLayout cardRoot, ImageView statusImage, TextView nameText,
                                  TextView numberText, TextView countryText, TextView labelText,
                                  TextView detailText) {
        super(dataBindingComponent, root, sdkInt);
        this.profileImage = profileImage;
        this.cardView = cardView;
        this.tickImage = tickImage;
        this.typeImage = typeImage;
        this.avatarImage = avatarImage;
        this.verifyImage = verifyImage;
        this.cardRoot = cardRoot;
        this.statusImage = statusImage;
        this.nameText = nameText;
        this.numberText = numberText;
        this.countryText = countryText;
        this.labelText = labelText;
        this.detailText = detailText;
    }

    public abstract void setContact(ChatListItem contact);
}
