/*
 * Base for the window-switch binding: forwards the component, root and field count to
 * ViewDataBinding and keeps the FrameLayout passed as windowToDashBoard in the public windowView
 * field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class WindowSwitchBaseBinding extends ViewDataBinding {

    public final FrameLayout windowView;

    public WindowSwitchBaseBinding(Object bindingComponent, View root, int localFieldCount,
            TextView textView2, FrameLayout windowToDashBoard,
            LinearLayout windowToNonDashBoard) {
        super(bindingComponent, root, localFieldCount);
        this.windowView = windowToDashBoard;
    }
}
