/*
 * Holds the views of one contact picker row so that a subclass can fill them from a ContactItem.
 * The subclass passes the views to the constructor, which stores them in final fields. subscriber
 * stays null until setSubscriber runs, and the implementation's next binding pass reads it.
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
 * Base whose subscriber is set through setSubscriber.
 */
public abstract class ContactPickerListSingleItemTeleportBinding extends ViewDataBinding {
    public final RoundedImageView avatarImage;
    public final RoundedImageView badgeImage;
    public final ImageView indicatorImage;
    public final TextView nameText;
    public final TextView numberText;
    public final ConstraintLayout rootLayout;
    public final TextView statusText;
    /**
     * Not final: setSubscriber implementations assign it, and executeBindings reads it, showing
     * null text when it is null.
     */
    public ContactItem subscriber;

    /**
     * Arguments map in order to rootLayout through statusText. The last argument, a
     * RoundedImageView, becomes badgeImage, and the fourth TextView is not stored.
     */
    public ContactPickerListSingleItemTeleportBinding(Object obj, View view, int i, ConstraintLayout constraintLayout, ImageView imageView, RoundedImageView roundedImageView, TextView textView, TextView textView2, TextView textView3, TextView textView4, RoundedImageView roundedImageView2) {
        super(obj, view, i);
        this.rootLayout = constraintLayout;
        this.indicatorImage = imageView;
        this.avatarImage = roundedImageView;
        this.nameText = textView;
        this.numberText = textView2;
        this.statusText = textView3;
        this.badgeImage = roundedImageView2;
    }

    /**
     * Implementations store the item in subscriber, set a dirty bit and request a rebind instead
     * of updating views at once.
     */
    public abstract void setSubscriber(ContactItem contactItem);
}
