/*
 * Abstract binding base for an empty-list layout that keeps five of its views in public fields for
 * subclasses and callers; it declares no bound variables.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyListBinding extends ViewDataBinding {
    public final LinearLayout addButton;
    public final ImageView emptyImage;
    public final TextView emptyText;
    public final RelativeLayout rootLayout;
    public final LinearLayout messageView;

    public EmptyListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout directorySearchSection, ImageView emptyIcon, RelativeLayout rootLayout,
        LinearLayout noContactSection, TextView emptyDescription) {
        super(_bindingComponent, _root, _localFieldCount);
        // Constructor parameters map to differently named fields: directorySearchSection to
        // addButton, emptyIcon to emptyImage, noContactSection to messageView, emptyDescription to
        // emptyText.
        this.addButton = directorySearchSection;
        this.emptyImage = emptyIcon;
        this.emptyText = emptyDescription;
        this.rootLayout = rootLayout;
        this.messageView = noContactSection;
    }
}
