/*
 * Base for a call-log row binding: stores the primary text, secondary text and icon views passed
 * by the subclass in public final fields. The parameter named secondText feeds the secondaryText
 * field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CallLogItemBaseBinding extends ViewDataBinding {

    public final TextView secondaryText;
    public final TextView primaryText;
    public final ImageView iconView;

    public CallLogItemBaseBinding(Object bindingComponent, View root, int localFieldCount,
            TextView primaryText, TextView secondText, ImageView iconView) {
        super(bindingComponent, root, localFieldCount);
        this.secondaryText = secondText;
        this.primaryText = primaryText;
        this.iconView = iconView;
    }
}
