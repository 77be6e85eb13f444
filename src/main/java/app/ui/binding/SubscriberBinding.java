/*
 * Declares the views of a subscriber row as public final fields, set once by the constructor, plus
 * a mutable ContactItem field. The class is abstract, so a subclass implements setSubscriber and
 * the rebinding that moves the item's values into the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.contact.list.ContactItem;

import com.elvalio.itelmobiledialer.customview.RoundedImageView;

/**
 * A subscriber row: the section header, the name and number texts, the profile image and the
 * subscriber indicator, with the contact item that they show.
 */
public abstract class SubscriberBinding extends ViewDataBinding {

    public final ConstraintLayout mboundView0;
    public final ImageView actionIcon;
    public final RoundedImageView ivProfileImage;
    public final TextView tvHeader;
    public final TextView tvName;
    public final TextView tvSubscriberNumber;
    public final TextView tvUnblock;
    public final RoundedImageView vSubscriberIndicator;

    /**
     * Public and not final. Nothing in this class reads it; subclasses set it through
     * setSubscriber.
     */
    public ContactItem subscriber;

    /**
     * Two RoundedImageViews and four TextViews share types. A swapped argument compiles and
     * exchanges the fields.
     */
    public SubscriberBinding(Object bindingComponent, View root, int localFieldCount,
            ConstraintLayout mboundView0, ImageView actionIcon, RoundedImageView ivProfileImage,
            TextView tvHeader, TextView tvName, TextView tvSubscriberNumber, TextView tvUnblock,
            RoundedImageView vSubscriberIndicator) {
        super(bindingComponent, root, localFieldCount);
        this.mboundView0 = mboundView0;
        this.actionIcon = actionIcon;
        this.ivProfileImage = ivProfileImage;
        this.tvHeader = tvHeader;
        this.tvName = tvName;
        this.tvSubscriberNumber = tvSubscriberNumber;
        this.tvUnblock = tvUnblock;
        this.vSubscriberIndicator = vSubscriberIndicator;
    }

    /**
     * Abstract, so each subclass decides how storing the item raises dirty flags and schedules a
     * rebind.
     */
    public abstract void setSubscriber(ContactItem subscriber);
}
