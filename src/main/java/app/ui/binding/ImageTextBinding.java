/*
 * Abstract binding base that only stores an image view and a text label handed in by a subclass
 * constructor, with no bound variables or rebinding logic of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {

    public final ImageView image;
    public final TextView label;

    public ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, TextView label) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.image = image;
        this.label = label;
    }
}
