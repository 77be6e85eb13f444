/*
 * Abstract binding for a chat-list card that holds the card's views and the ChatListItem being
 * shown. A subclass supplies the views through the constructor, which stores each one in a final
 * field. The subclass also implements setProfile, which stores the item and schedules a rebind;
 * CardProfileBindingImpl is that subclass. The profile field is public and plain, so assigning it
 * directly sets no dirty bit and requests no rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.chat.actions.ChatListItem;

import com.elvalio.itelmobiledialer.customview.RoundedImageView;

public abstract class CardProfileBinding extends ViewDataBinding {

    public ChatListItem profile;
    public final CardView card;
    public final ImageView statusIcon;
    public final RoundedImageView profileImage;
    public final ImageView badgeImage;
    public final ConstraintLayout container;
    public final TextView nameText;
    public final TextView phoneText;
    public final TextView dateText;
    public final TextView timeText;

    /**
     * Views are matched by position. nameText, phoneText, dateText and timeText all share the
     * TextView type, so swapping two of these arguments still compiles.
     */
    public CardProfileBinding(Object bindingComponent, View root, int localFieldCount,
                              CardView card, ImageView statusIcon, RoundedImageView profileImage,
                              ImageView badgeImage, ConstraintLayout container, TextView nameText,
                              TextView phoneText, TextView dateText, TextView timeText) {
        super(bindingComponent, root, localFieldCount);
        this.card = card;
        this.statusIcon = statusIcon;
        this.profileImage = profileImage;
        this.badgeImage = badgeImage;
        this.container = container;
        this.nameText = nameText;
        this.phoneText = phoneText;
        this.dateText = dateText;
        this.timeText = timeText;
    }


    public abstract void setProfile(@Nullable ChatListItem profile);

}
