package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ContactItemBaseBinding extends ViewDataBinding {

    public final ImageView icon;
    public final TextView tvLabel;
    public final TextView tvDetail;

    /**
     * Parameters come in icon, label, detail order, and each is stored in the matching final
     * field.
     */
    public ContactItemBaseBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView icon, TextView tvLabel, TextView tvDetail) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.tvLabel = tvLabel;
        this.tvDetail = tvDetail;
    }
}
