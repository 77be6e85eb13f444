/*
 * Abstract binding base for a quotee row that keeps a divider, the contact's rounded image, a
 * remove icon and the name label in public fields for subclasses and callers.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elvalio.itelmobiledialer.customview.RoundedImageView;

public abstract class QuoteeBinding extends ViewDataBinding {
    public final View divider;
    public final RoundedImageView contactImage;
    public final ImageView removeIcon;
    public final TextView quoteeName;

    public QuoteeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View divider, RoundedImageView contactImage, ImageView removeContact,
        TextView quoteeName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.contactImage = contactImage;
        // The removeContact parameter is stored as removeIcon.
        this.removeIcon = removeContact;
        this.quoteeName = quoteeName;
    }
}
