/*
 * Shows the set-new-password form and keeps its reset button in step with two rules: the new
 * password has at least six characters and the confirmation equals it. Both text watchers call
 * isFormValid after each edit. ResetPasswordClickListener receives this fragment for submission,
 * and ChangePasswordListener later reports the outcome through the same binding.
 */
package app.login.reset;

import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.kloudtalk.app.R;

import app.ui.binding.ResetPasswordBinding;

public final class ResetPasswordFragment extends Fragment {
    public ResetPasswordBinding binding;

    public final ResetPasswordBinding getBinding() {
        return this.binding;
    }


    /**
     * Returns true only when the new password has six or more characters and both fields are
     * equal. For example, abcdef in both fields passes, while abcde fails on length before the
     * comparison runs.
     */
    public final boolean isFormValid() {
        int length = String.valueOf(getBinding().newPasswordInput.getText()).length();
        int minLength = 6;
        if (length < minLength) {
            return false;
        }
        String confirmPassword = String.valueOf(getBinding().confirmPasswordInput.getText());
        String newPassword = String.valueOf(getBinding().newPasswordInput.getText());
        return confirmPassword.equals(newPassword);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_login_reset_password, viewGroup, false);
        ResetPasswordBinding resetPasswordBinding = (ResetPasswordBinding) viewDataBinding;
        this.binding = resetPasswordBinding;
        // Each time the view is created, the form is shown and the success layout is hidden.
        getBinding().formLayout.setVisibility(View.VISIBLE);
        getBinding().successLayout.setVisibility(View.GONE);
        getBinding().backButton.setOnClickListener(ShowLoginPageListener.instance);
        getBinding().goToLoginButton.setOnClickListener(ShowLoginPageRetryListener.instance);
        getBinding().resetPasswordButton.setOnClickListener(new ResetPasswordClickListener(this));
        // The length watcher is on the new password field and the match watcher is on the
        // confirmation field, so an edit to either field updates the button through isFormValid.
        getBinding().newPasswordInput.addTextChangedListener(new PasswordLengthWatcher(this));
        getBinding().confirmPasswordInput.addTextChangedListener(new PasswordMatchWatcher(this));
        return getBinding().getRoot();
    }

    public static final int INITIAL_STATE = 0;
}
