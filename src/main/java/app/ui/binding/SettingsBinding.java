/*
 * Declares an abstract binding for a form with a search input and four spinners inside a content
 * layout, exposed as public final fields. The constructor forwards the binding component, root and
 * field count to ViewDataBinding and stores those six views. Callers must pass the spinners in
 * parameter order; the four share one type, so a swapped pair compiles and silently swaps the
 * fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class SettingsBinding extends ViewDataBinding {

    public final LinearLayout contentLayout;
    public final EditText searchInput;
    public final Spinner firstSpinner;
    public final Spinner secondSpinner;
    public final Spinner thirdSpinner;
    public final Spinner fourthSpinner;

    public SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           AppBarLayout appBar,
                           Button okButton,
                           LinearLayout contentLayout,
                           EditText searchInput, Spinner firstSpinner,
                           Spinner secondSpinner, Spinner thirdSpinner,
                           Spinner fourthSpinner,
                           Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.searchInput = searchInput;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.thirdSpinner = thirdSpinner;
        this.fourthSpinner = fourthSpinner;
    }
}
