/*
 * Base for the avatar binding: passes the binding component, root and field count to
 * ViewDataBinding and keeps the RoundedImageView as the public imageView field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.elvalio.itelmobiledialer.customview.RoundedImageView;

public abstract class AvatarBaseBinding extends ViewDataBinding {

    public final RoundedImageView imageView;

    public AvatarBaseBinding(Object bindingComponent, View root, int localFieldCount,
            RoundedImageView imageView, ImageView onlineStatus) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
    }
}
