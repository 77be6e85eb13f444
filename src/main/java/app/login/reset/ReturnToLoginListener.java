/*
 * Stateless click handler, shared through its single static instance, that sends the login flow
 * back to the login page via LoginFlowNavigator.
 */
package app.login.reset;

import android.view.View;

import com.elvalio.itelmobiledialer.login.LoginEvent;

import app.login.LoginFlowNavigator;

public final class ReturnToLoginListener implements View.OnClickListener {
    public static final ReturnToLoginListener instance = new ReturnToLoginListener();

    @Override
    public final void onClick(View it) {
        int i = OtpVerificationFragment.NO_STATE;
        LoginFlowNavigator.instance.showScreen(LoginEvent.SHOW_LOGIN_PAGE);
    }
}
