/*
 * Holds a handle to one frame layout of a bound layout; the constructor keeps only that view and
 * does not store its rootLayout argument.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameLayoutBinding extends ViewDataBinding {

    public final FrameLayout frameLayout;
    
    public FrameLayoutBinding(Object bindingComponent, View root,
                              int localFieldCount, FrameLayout frameLayout, LinearLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.frameLayout = frameLayout;
    }
}
