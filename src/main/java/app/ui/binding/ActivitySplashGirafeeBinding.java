/*
 * Abstract binding base that forwards the binding component, root view and an int argument to
 * ViewDataBinding for a layout with two LinearLayouts.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ActivitySplashGirafeeBinding extends ViewDataBinding {
    public ActivitySplashGirafeeBinding(Object obj, View view, int i, LinearLayout linearLayout, LinearLayout linearLayout2) {
        super(obj, view, i);
    }
}
