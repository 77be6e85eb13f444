/*
 * Abstract data binding base that keeps four TextViews from its subclass's mapped layout; the two
 * LinearLayout arguments reach the constructor but are not stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CallInfoBindingBase extends ViewDataBinding {

    public final TextView durationText;

    public final TextView dateText;
    public final TextView typeText;
    public final TextView numberText;

    public CallInfoBindingBase(Object dataBindingComponent, View root, int sdkInt, LinearLayout headerLayout,
                               TextView durationText, LinearLayout footerLayout, TextView dateText,
                               TextView typeText, TextView numberText) {
        // The first three arguments go unchanged to the ViewDataBinding constructor.
        super(dataBindingComponent, root, sdkInt);
        this.durationText = durationText;
        this.dateText = dateText;
        this.typeText = typeText;
        this.numberText = numberText;
    }
}
