/*
 * Abstract binding base holding a reaction's icon and count views; the constructor takes the icon
 * first and the count second.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ReactionBinding extends ViewDataBinding {
    public final TextView count;
    public final ImageView reactionIcon;

    public ReactionBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView reactionIcon, TextView count) {
        super(_bindingComponent, _root, _localFieldCount);
        this.count = count;
        this.reactionIcon = reactionIcon;
    }
}
