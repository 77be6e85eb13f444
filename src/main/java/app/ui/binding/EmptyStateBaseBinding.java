/*
 * Base for an empty-state binding: hands the binding component, root and field count to
 * ViewDataBinding. Of the views the constructor receives, it keeps the FrameLayout passed as
 * contactEmpty as its one public field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyStateBaseBinding extends ViewDataBinding {

    public final FrameLayout contactEmpty;

    public EmptyStateBaseBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout register, LinearLayout unregister, FrameLayout contactEmpty,
            ImageView ivIcon, ImageView ivStart, TextView tvMessage,
            TextView tvMessage2, TextView tvMessage3) {
        super(bindingComponent, root, localFieldCount);
        this.contactEmpty = contactEmpty;
    }
}
