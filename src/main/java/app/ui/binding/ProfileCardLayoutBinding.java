/*
 * Exposes the card, image and text views of a chat list card together with one bindable chat item,
 * which concrete subclasses set through setData.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.chat.actions.ChatListItem;

import com.elvalio.itelmobiledialer.customview.RoundedImageView;

public abstract class ProfileCardLayoutBinding extends ViewDataBinding {

    public final CardView cardView;

    public final ImageView primaryImage;

    public final ImageView secondaryImage;

    public final RoundedImageView roundedImage;

    public final ImageView badgeImage;

    public final ConstraintLayout container;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView countText;

    public final TextView timeText;

    /**
     * Non-final, so setData implementations can replace it; null until one is set.
     */
    public ChatListItem data;

    /**
     * Each view argument is stored in the field of the same name, in declaration order; the
     * component, root and field count go to the base class.
     */
    public ProfileCardLayoutBinding(Object bindingComponent, View root, int localFieldCount,
                                    CardView cardView, ImageView primaryImage, ImageView secondaryImage, RoundedImageView roundedImage,
                                    ImageView badgeImage, ConstraintLayout container, TextView titleText, TextView subtitleText,
                                    TextView countText, TextView timeText) {
        super(bindingComponent, root, localFieldCount);
        this.cardView = cardView;
        this.primaryImage = primaryImage;
        this.secondaryImage = secondaryImage;
        this.roundedImage = roundedImage;
        this.badgeImage = badgeImage;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.timeText = timeText;
    }

    /**
     * Abstract, so each concrete binding decides how the item reaches the views.
     */
    public abstract void setData(ChatListItem data);
}
