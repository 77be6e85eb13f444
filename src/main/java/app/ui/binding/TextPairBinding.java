/*
 * Abstract binding base holding a primary and a secondary TextView that a subclass locates and
 * passes in; both references are final once constructed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextPairBinding extends ViewDataBinding {

    public final TextView primaryText;

    public final TextView secondaryText;

    public TextPairBinding(Object bindingComponent, View view, int localFieldCount,
                        TextView primaryText, TextView secondaryText
    ) {
        super(bindingComponent, view, localFieldCount);

        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
