/*
 * Holds final references to the views of a profile list item: a selection icon, a rounded profile
 * image, the item's RelativeLayout, a name text and a subtitle text.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elvalio.itelmobiledialer.customview.RoundedImageView;

public abstract class ProfileItemBindingBase extends ViewDataBinding{

    public final ImageView selectedIcon;
    public final RoundedImageView profileImage;
    public final RelativeLayout itemLayout;
    public final TextView nameText;
    public final TextView subtitleText;

    /**
     * Arguments map to fields in order, with the first TextView as nameText and the second as
     * subtitleText. No other state is kept.
     */
    public ProfileItemBindingBase(Object dataBindingComponent, View view, int i,
                                  ImageView imageView, RoundedImageView roundedImageView,
                                  RelativeLayout relativeLayout, TextView textView, TextView textView2) {
        super(dataBindingComponent, view, i);
        this.selectedIcon = imageView;
        this.profileImage = roundedImageView;
        this.itemLayout = relativeLayout;
        this.nameText = textView;
        this.subtitleText = textView2;
    }
}
