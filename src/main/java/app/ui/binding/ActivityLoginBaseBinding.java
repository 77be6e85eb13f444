/*
 * Abstract data binding base that keeps two of the views its subclass maps from the layout, the
 * root FrameLayout and the password input container; the other views only pass through the
 * constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.hbb20.CountryCodePicker;

public abstract class ActivityLoginBaseBinding extends ViewDataBinding {

    public final FrameLayout inputPasswordContainer;
    public final FrameLayout rootLayout;

    /**
     * The first three arguments go straight to ViewDataBinding; of the ten views, frameLayout is
     * stored as rootLayout and inputPasswordContainer is stored under its own name.
     */
    public ActivityLoginBaseBinding(Object mBindingComponent, View view, int mLocalFieldCount, Button bLogin, CountryCodePicker ccp, FrameLayout frameLayout, EditText etPassword, EditText etPhoneNumber, FrameLayout inputPasswordContainer, ImageView ivBanner, ProgressBar progress, TextView tvCountryCode, LinearLayout userNameContainer) {
        super(mBindingComponent, view, mLocalFieldCount);
        this.rootLayout = frameLayout;
        this.inputPasswordContainer = inputPasswordContainer;
    }
}
