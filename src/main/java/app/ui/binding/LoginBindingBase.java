/*
 * Keeps two FrameLayouts from a login layout as final fields. The card, both text fields, the
 * image, the progress bar and the LinearLayout it receives are dropped.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class LoginBindingBase extends ViewDataBinding {
    public final FrameLayout userNameFrame;
    public final FrameLayout passwordFrame;

    public LoginBindingBase(Object dataBindingComponent, View view, int i,
                            CardView cardView, FrameLayout frameLayout, EditText editText,
                            EditText editText2, FrameLayout frameLayout2, ImageView imageView,
                            ProgressBar progressBar, LinearLayout linearLayout) {
        super(dataBindingComponent, view, i);
        // The first FrameLayout parameter becomes userNameFrame and the second becomes
        // passwordFrame. LoginBinding passes the root as the first.
        this.userNameFrame = frameLayout;
        this.passwordFrame = frameLayout2;
    }
}
