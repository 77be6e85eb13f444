/*
 * Abstract binding base whose constructor passes only the binding component, root and local field
 * count on to ViewDataBinding; it declares no fields or variables of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class MessageInputBaseBinding extends ViewDataBinding {
    public MessageInputBaseBinding(Object bindingComponent, View root, int localFieldCount,
                                   final LinearLayout llMessageBox,
                                   final ImageView ivAttachmentIcon,
                                   final EditText etMessageBox,
                                   final LinearLayout llMessageSend) {
        super(bindingComponent, root, localFieldCount);
    }
}
