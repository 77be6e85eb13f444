/*
 * Abstract binding for a card item. It stores the card, three images, a content layout and four
 * text views, each taken from its constructor argument in order. It declares setPlan so a concrete
 * binding can bind a ChatListItem to those views.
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

public abstract class ServiceCardBinding extends ViewDataBinding {
    public final RoundedImageView avatarImage;
    public final ImageView badgeImage;
    public final CardView cardRoot;
    public final ConstraintLayout contentLayout;
    public final TextView footerText;
    public final ImageView iconImage;
    public final TextView priceText;
    /**
     * Non-final and not set by the constructor, so it starts null until assigned after
     * construction.
     */
    public ChatListItem plan;
    public final TextView subtitleText;
    public final TextView titleText;

    public ServiceCardBinding(Object obj, View view, int i, CardView cardView, ImageView imageView, RoundedImageView roundedImageView, ImageView imageView2, ConstraintLayout constraintLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        super(obj, view, i);
        this.cardRoot = cardView;
        this.iconImage = imageView;
        this.avatarImage = roundedImageView;
        this.badgeImage = imageView2;
        this.contentLayout = constraintLayout;
        this.titleText = textView;
        this.subtitleText = textView2;
        this.priceText = textView3;
        this.footerText = textView4;
    }

    /**
     * Abstract: the concrete binding decides how the item reaches the views and when they are
     * refreshed.
     */
    public abstract void setPlan(ChatListItem chatListItem);
}
