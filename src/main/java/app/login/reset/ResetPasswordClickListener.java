/*
 * Submits a new password. When the fragment's form is valid, it locks the button, posts accountID,
 * newPassword and confirmPassword to app/resetPassword, and leaves the reply to
 * ChangePasswordListener. The account id comes from the LoginData held by LoginFlowNavigator,
 * which an earlier step must have stored.
 */
package app.login.reset;

import android.view.View;

import org.json.JSONObject;

import app.login.LoginFlowNavigator;
import app.network.auth.ApiClient;

import kotlin.jvm.internal.Intrinsics;

public final class ResetPasswordClickListener implements View.OnClickListener {
    public final ResetPasswordFragment fragment;

    public ResetPasswordClickListener(ResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        try {
            ResetPasswordFragment this_ = this.fragment;
            int i = ResetPasswordFragment.INITIAL_STATE;
            Intrinsics.checkNotNullParameter(this_, "this$0");
            if (this_.isFormValid()) {
                this_.getBinding().progressBar.setVisibility(View.VISIBLE);
                this_.getBinding().resetPasswordButton.setEnabled(false);
                // This one field supplies both newPassword and confirmPassword.
                String newPassword = String.valueOf(this_.getBinding().newPasswordInput.getText());

                JSONObject map = new JSONObject();
                LoginFlowNavigator loginFlowNavigator = LoginFlowNavigator.instance;
                // getLoginData throws if no LoginData was stored. A null accountId is not checked,
                // and JSONObject.put with a null value removes the key, so accountID would then be
                // absent from the body.
                String password = loginFlowNavigator.getLoginData().accountId;
                map.put("accountID", password);
                map.put("newPassword", newPassword);
                map.put("confirmPassword", newPassword);
                ApiClient client = new ApiClient("app/resetPassword", map, null, 0);
                Intrinsics.checkNotNullExpressionValue(client, "APIRequestBuilder().setUrl(\"app/resetPassword\").setMap(map).createAPIRequest()");
                try {
                    this_.getContext();
                    // Errors thrown while starting the request are printed and not rethrown.
                    client.postJsonBody(new ChangePasswordListener(this_));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } catch (Throwable throwable) {
            // Any other throwable, including a JSONException from put, is rethrown unchanged
            // through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
