/*
 * Abstract data binding base that keeps one FrameLayout from its subclass's layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class WindowSwitchBindingBase extends ViewDataBinding {

    public final FrameLayout windowFrame;

    /**
     * textView2 and windowToNonDashBoard are accepted but not stored; only windowFrame is kept.
     */
    public WindowSwitchBindingBase(Object dataBindingComponent, View root, int sdkInt, TextView textView2,
                                   FrameLayout windowFrame, LinearLayout windowToNonDashBoard) {
        super(dataBindingComponent, root, sdkInt);
        this.windowFrame = windowFrame;
    }
}
