/*
 * Exposes the ten views of the reset-password layout as public final fields, each assigned once in
 * the constructor. Being abstract, it leaves view lookup and rebinding to a subclass such as
 * ResetPasswordBindingImpl, which supplies these views from its id map.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The reset-password screen: the form (new and confirmed password with their layouts, the
 * reset button and the way back), the progress bar and the success view with its way to login.
 */
public abstract class ResetPasswordBinding extends ViewDataBinding {

    /**
     * This is a TextView, not a Button; ResetPasswordBindingImpl fills it with the view whose id
     * is btnCancel.
     */
    public final TextView backButton;
    public final Button goToLoginButton;
    public final Button resetPasswordButton;
    public final TextInputEditText confirmPasswordInput;
    public final TextInputEditText newPasswordInput;
    public final TextInputLayout confirmPasswordLayout;
    public final TextInputLayout newPasswordLayout;
    public final ProgressBar progressBar;
    /**
     * ResetPasswordBindingImpl fills successLayout from resetPasswordConfirmView and formLayout
     * from resetPasswordView.
     */
    public final LinearLayout successLayout;
    public final LinearLayout formLayout;

    /**
     * Several parameters share a type: two Buttons, two edit texts, two input layouts and two
     * LinearLayouts. A swapped argument therefore compiles and quietly exchanges the two fields.
     */
    public ResetPasswordBinding(Object bindingComponent, View root, int localFieldCount,
            TextView backButton, Button goToLoginButton, Button resetPasswordButton,
            TextInputEditText confirmPasswordInput, TextInputEditText newPasswordInput,
            TextInputLayout confirmPasswordLayout, TextInputLayout newPasswordLayout,
            ProgressBar progressBar, LinearLayout successLayout, LinearLayout formLayout) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.goToLoginButton = goToLoginButton;
        this.resetPasswordButton = resetPasswordButton;
        this.confirmPasswordInput = confirmPasswordInput;
        this.newPasswordInput = newPasswordInput;
        this.confirmPasswordLayout = confirmPasswordLayout;
        this.newPasswordLayout = newPasswordLayout;
        this.progressBar = progressBar;
        this.successLayout = successLayout;
        this.formLayout = formLayout;
    }
}
