/*
 * Base for a contact row binding: the constructor stores the icon, label and detail views as
 * iconView, labelText and detailText, taking the parameters icon, tvLabel and tvDetail in that
 * order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ContactItemBaseBinding extends ViewDataBinding {

    public final ImageView iconView;
    public final TextView labelText;
    public final TextView detailText;

    public ContactItemBaseBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView icon, TextView tvLabel, TextView tvDetail) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = icon;
        this.labelText = tvLabel;
        this.detailText = tvDetail;
    }
}
