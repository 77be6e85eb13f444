/*
 * Declares an abstract binding for a file row holding a name text, a RoundedImageView and a size
 * text, all fixed at construction and exposed as public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elvalio.itelmobiledialer.customview.RoundedImageView;

public abstract class FileItemBinding extends ViewDataBinding {

    public final TextView nameText;
    public final RoundedImageView profileImage;
    public final TextView sizeText;

    public FileItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           TextView name, RoundedImageView profileImage, TextView size) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = name;
        this.profileImage = profileImage;
        this.sizeText = size;
    }
}
