/*
 * Abstract binding with a removable-item frame and a ContactItem field. FileThumbnailBinding
 * implements setFile to store the item and trigger a rebind; assigning file directly skips that
 * rebind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.contact.list.ContactItem;

public abstract class RemovableImageBinding extends ViewDataBinding {

    public ContactItem file;
    public final FrameLayout container;

    public RemovableImageBinding(Object bindingComponent, View root, int localFieldCount,
                                    FrameLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }

    public abstract void setFile(@Nullable ContactItem file);
}
