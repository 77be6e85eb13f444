/*
 * Base for a title-description item: after the ViewDataBinding constructor runs, stores the views
 * given as title, imagePreview and description in the public final fields titleText, imageView and
 * descriptionText.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleDescriptionBaseBinding extends ViewDataBinding {

    public final TextView titleText;
    public final ImageView imageView;
    public final TextView descriptionText;

    public TitleDescriptionBaseBinding(Object bindingComponent, View root, int localFieldCount,
            TextView title, ImageView imagePreview, TextView description) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = title;
        this.imageView = imagePreview;
        this.descriptionText = description;
    }
}
