package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.customview.RoundedImageView;

/**
 * Base binding for a channel row with fourteen views and no bound variable.
 */
public abstract class ChannelListBinding extends ViewDataBinding {

    public final RelativeLayout rootLayout;

    public final RecyclerView participantList;

    public final RoundedImageView logoImage;

    public final ImageView avatarImage;

    public final ImageView iconImage;

    public final RoundedImageView thumbImage;

    public final ImageView badgeImage;

    public final LinearLayout actionLayout;

    public final ImageView actionIcon;

    public final LinearLayout infoLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView dateText;

    public final TextView countText;

    /**
     * All fourteen views are stored exactly as given. The parameter order is the contract
     * subclasses must follow when passing slots from mapBindings.
     */
    public ChannelListBinding(Object bindingComponent, View root, int localFieldCount,
                              RelativeLayout rootLayout, RecyclerView participantList, RoundedImageView logoImage,
                              ImageView avatarImage, ImageView iconImage, RoundedImageView thumbImage, ImageView badgeImage,
                              LinearLayout actionLayout, ImageView actionIcon, LinearLayout infoLayout, TextView titleText,
                              TextView subtitleText, TextView dateText, TextView countText) {
        // localFieldCount is handed to ViewDataBinding unchanged.
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.participantList = participantList;
        this.logoImage = logoImage;
        this.avatarImage = avatarImage;
        this.iconImage = iconImage;
        this.thumbImage = thumbImage;
        this.badgeImage = badgeImage;
        this.actionLayout = actionLayout;
        this.actionIcon = actionIcon;
        this.infoLayout = infoLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.dateText = dateText;
        this.countText = countText;
    }
}
