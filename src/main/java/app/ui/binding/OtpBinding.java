/*
 * Groups the views of a two-step reset flow, an email form and an OTP form plus shared controls,
 * in final fields that the constructor sets once. It declares no bound variables, so a subclass
 * built from the layout supplies the binding steps.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.elvalio.itelmobiledialer.customview.editcodeview.EditCodeView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The reset-password OTP screen: the email form (email with its layout, the send button), the
 * OTP form (the code input, the verify button), the way back to login and the progress bar.
 */
public abstract class OtpBinding extends ViewDataBinding {

    public final Button sendOtpButton;
    public final Button verifyOtpButton;
    public final Button backToLoginButton;
    public final EditCodeView otpInput;
    public final TextInputEditText emailInput;
    public final TextInputLayout emailInputLayout;
    public final LinearLayout emailFormLayout;
    public final LinearLayout otpFormLayout;
    public final ProgressBar progressBar;

    /**
     * The order is the three Buttons, then the code input, the email field and its layout, the two
     * LinearLayout forms and the progress bar. Same-typed arguments, such as the three Buttons or
     * the two forms, can be swapped without a compile error, so callers must follow this order
     * exactly.
     */
    public OtpBinding(Object bindingComponent, View root, int localFieldCount,
            Button sendOtpButton, Button verifyOtpButton, Button backToLoginButton,
            EditCodeView otpInput, TextInputEditText emailInput, TextInputLayout emailInputLayout,
            LinearLayout emailFormLayout, LinearLayout otpFormLayout, ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.sendOtpButton = sendOtpButton;
        this.verifyOtpButton = verifyOtpButton;
        this.backToLoginButton = backToLoginButton;
        this.otpInput = otpInput;
        this.emailInput = emailInput;
        this.emailInputLayout = emailInputLayout;
        this.emailFormLayout = emailFormLayout;
        this.otpFormLayout = otpFormLayout;
        this.progressBar = progressBar;
    }
}
