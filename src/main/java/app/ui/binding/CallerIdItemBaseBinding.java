/*
 * Base for a caller-id row binding: forwards the binding component, root and field count to
 * ViewDataBinding and keeps the icon ImageView and label TextView as public final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CallerIdItemBaseBinding extends ViewDataBinding {

    public final ImageView iconView;
    public final TextView labelText;

    public CallerIdItemBaseBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView iconView, TextView labelText) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.labelText = labelText;
    }
}
