/*
 * Exposes the views of a subscriber row and a bindable contact item that concrete subclasses set
 * through setData.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.contact.list.ContactItem;

import com.elvalio.itelmobiledialer.customview.RoundedImageView;

public abstract class SubscriberItemLayoutBinding extends ViewDataBinding {

    public final ConstraintLayout container;

    public final RoundedImageView roundedImage;

    public final TextView nameText;

    public final TextView statusText;

    public final TextView infoText;

    public final ImageView indicatorImage;

    /**
     * Non-final, null until a setData implementation stores an item.
     */
    public ContactItem data;

    /**
     * Every view argument except extraText is stored in the field of the same name.
     */
    public SubscriberItemLayoutBinding(Object bindingComponent, View root,
                                       int localFieldCount, ConstraintLayout container, RoundedImageView roundedImage,
                                       TextView nameText, TextView statusText, TextView infoText, TextView extraText,
                                       ImageView indicatorImage) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.roundedImage = roundedImage;
        this.nameText = nameText;
        this.statusText = statusText;
        this.infoText = infoText;
        this.indicatorImage = indicatorImage;
    }

    /**
     * Abstract, so each concrete binding decides how the item's values reach the views and when
     * they rebind.
     */
    public abstract void setData(ContactItem data);
}
