/*
 * Abstract binding base for a permission prompt that keeps a button, an image, and title and
 * message text views for a subclass to supply.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class PermissionBaseBinding extends ViewDataBinding {

    // views
    public final MaterialButton button;

    public final ImageView image;

    public final TextView messageText;

    public final TextView titleText;

    /**
     * Callers pass the message view before the title view; each kept reference is final and set
     * once here.
     */
    public PermissionBaseBinding(Object bindingComponent, View view, int localFieldCount,
             MaterialButton button, ImageView image, RelativeLayout container,
             TextView messageText, TextView titleText
    ) {
        super(bindingComponent, view, localFieldCount);

        this.button = button;
        this.image = image;
        this.messageText = messageText;
        this.titleText = titleText;
    }
}
