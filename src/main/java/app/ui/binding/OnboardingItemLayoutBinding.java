/*
 * Holds the four views of one tour page in final fields that the constructor sets once, with no
 * bound data or setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * One page of the tour: its image, title, subtitle and description.
 */
public abstract class OnboardingItemLayoutBinding extends ViewDataBinding {

    public final TextView descriptionText;
    public final ImageView tourImage;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * Three arguments are TextViews, in the order description, title, subtitle; mixing them up
     * still compiles and puts text in the wrong view.
     */
    public OnboardingItemLayoutBinding(Object bindingComponent, View root, int localFieldCount,
            TextView descriptionText, ImageView tourImage, TextView titleText,
            TextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.descriptionText = descriptionText;
        this.tourImage = tourImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
