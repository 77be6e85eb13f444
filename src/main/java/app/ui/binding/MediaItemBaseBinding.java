/*
 * Base for a media item: the constructor takes the image, text and play views in that order and
 * stores them as thumbnailView, infoText and overlayIcon, so parameter order and field order
 * differ.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class MediaItemBaseBinding extends ViewDataBinding {

    public final TextView infoText;
    public final ImageView thumbnailView;
    public final ImageView overlayIcon;

    public MediaItemBaseBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView imageView, TextView textValue, ImageView ivPlay) {
        super(bindingComponent, root, localFieldCount);
        this.infoText = textValue;
        this.thumbnailView = imageView;
        this.overlayIcon = ivPlay;
    }
}
