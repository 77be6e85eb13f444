/*
 * Minimal base binding: forwards the binding component, root and local field count to
 * ViewDataBinding and exposes no view fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageViewBaseBinding extends ViewDataBinding {

    public ImageViewBaseBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView zoomImageView) {
        super(bindingComponent, root, localFieldCount);
    }
}
