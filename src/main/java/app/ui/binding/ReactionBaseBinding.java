/*
 * Abstract binding base that forwards the binding component, root and local field count to
 * ViewDataBinding and stores two ImageViews; its constructor takes the reaction view first and the
 * selected view second.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ReactionBaseBinding extends ViewDataBinding {
    public ReactionBaseBinding(Object bindingComponent, View root, int localFieldCount,
                               final ImageView reaction,
                               final ImageView selected) {
        super(bindingComponent, root, localFieldCount);
        this.reactionIcon = reaction;
        this.selectedIcon = selected;
    }

    // views
    public final ImageView selectedIcon;
    public final ImageView reactionIcon;
}
