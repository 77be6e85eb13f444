/*
 * Gives typed access to a login form's eight views through final fields that the constructor sets
 * once. It declares no bound variables or setters.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The login-with-password screen: email and password with their layouts, the login button,
 * the forgotten-password link, the progress bar and the background image.
 */
public abstract class OtpVerifyLayoutBinding extends ViewDataBinding {

    public final Button loginButton;
    public final TextInputEditText emailInput;
    public final TextInputLayout emailInputLayout;
    public final TextInputEditText passwordInput;
    public final ImageView backgroundImage;
    public final TextInputLayout passwordInputLayout;
    public final ProgressBar progressBar;
    public final TextView forgotPasswordText;

    /**
     * The order is button, email field, email layout, password field, background, password layout,
     * progress bar, link. The two TextInputEditText arguments and the two TextInputLayout
     * arguments share a type within each pair, so swapping a pair compiles and puts email and
     * password in each other's fields.
     */
    public OtpVerifyLayoutBinding(Object bindingComponent, View root, int localFieldCount,
            Button loginButton, TextInputEditText emailInput, TextInputLayout emailInputLayout,
            TextInputEditText passwordInput, ImageView backgroundImage,
            TextInputLayout passwordInputLayout, ProgressBar progressBar,
            TextView forgotPasswordText) {
        super(bindingComponent, root, localFieldCount);
        this.loginButton = loginButton;
        this.emailInput = emailInput;
        this.emailInputLayout = emailInputLayout;
        this.passwordInput = passwordInput;
        this.backgroundImage = backgroundImage;
        this.passwordInputLayout = passwordInputLayout;
        this.progressBar = progressBar;
        this.forgotPasswordText = forgotPasswordText;
    }
}
