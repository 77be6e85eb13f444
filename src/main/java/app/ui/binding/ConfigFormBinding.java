/*
 * Abstract binding for a form layout with an app bar, toolbar, spinners and text fields, exposing
 * two of its Buttons as positiveButton and negativeButton.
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

public abstract class ConfigFormBinding extends ViewDataBinding {
    public final Button negativeButton;
    public final Button positiveButton;

    public ConfigFormBinding(Object obj, View view, int i, AppBarLayout appBarLayout, Button button, Button button2, Button button3, Button button4, LinearLayout linearLayout, Toolbar toolbar, Spinner spinner, Spinner spinner2, Spinner spinner3, EditText editText, EditText editText2) {
        super(obj, view, i);
        // Argument order matters: the first Button becomes positive and the second negative.
        this.positiveButton = button;
        this.negativeButton = button2;
    }
}
