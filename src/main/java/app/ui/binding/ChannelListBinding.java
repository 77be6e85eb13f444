/*
 * Gives direct access to the views of a channel list row: root layout, participant list, six image
 * views, two inner layouts and four text views. It declares no bindable variables. The constructor
 * passes the component, root and field count to the base class and keeps the fourteen views in
 * final fields for callers to update.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.customview.RoundedImageView;

public abstract class ChannelListBinding extends ViewDataBinding {

    public final RelativeLayout rootLayout;

    public final RecyclerView participantList;

    public final RoundedImageView addIcon;

    public final ImageView favoriteIcon;

    public final ImageView registeredIcon;

    public final RoundedImageView avatarImage;

    public final ImageView menuIcon;

    public final LinearLayout unknownLayout;

    public final ImageView actionIcon;

    public final LinearLayout infoLayout;

    public final TextView nameText;

    public final TextView subtitleText;

    public final TextView numberText;

    public final TextView tvCallRate;

    /**
     * Each view argument is stored in the field at the same position, regardless of parameter
     * name: logoImage becomes addIcon, avatarImage favoriteIcon, iconImage registeredIcon,
     * thumbImage avatarImage, badgeImage menuIcon, actionLayout unknownLayout, titleText nameText,
     * dateText numberText and countText tvCallRate.
     */
    public ChannelListBinding(Object bindingComponent, View root, int localFieldCount,
                              RelativeLayout rootLayout, RecyclerView participantList, RoundedImageView logoImage,
                              ImageView avatarImage, ImageView iconImage, RoundedImageView thumbImage, ImageView badgeImage,
                              LinearLayout actionLayout, ImageView actionIcon, LinearLayout infoLayout, TextView titleText,
                              TextView subtitleText, TextView dateText, TextView countText) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.participantList = participantList;
        this.addIcon = logoImage;
        this.favoriteIcon = avatarImage;
        this.registeredIcon = iconImage;
        this.avatarImage = thumbImage;
        this.menuIcon = badgeImage;
        this.unknownLayout = actionLayout;
        this.actionIcon = actionIcon;
        this.infoLayout = infoLayout;
        this.nameText = titleText;
        this.subtitleText = subtitleText;
        this.numberText = dateText;
        this.tvCallRate = countText;
    }
}
