/*
 * Abstract binding that exposes two ImageViews, primaryImage and secondaryImage, taken in that
 * order from the constructor arguments.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageActionsBinding extends ViewDataBinding {
    public final ImageView primaryImage;
    public final ImageView secondaryImage;

    public ImageActionsBinding(Object obj, View view, int i, ImageView imageView, ImageView imageView2) {
        super(obj, view, i);
        this.primaryImage = imageView;
        this.secondaryImage = imageView2;
    }
}
