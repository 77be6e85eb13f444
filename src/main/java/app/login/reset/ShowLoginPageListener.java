/*
 * Stateless click handler, shared through its static instance, that returns the reset password
 * screen's flow to the login page via LoginFlowNavigator.
 */
package app.login.reset;

import android.view.View;

import com.elvalio.itelmobiledialer.login.LoginEvent;

import app.login.LoginFlowNavigator;

public final class ShowLoginPageListener implements View.OnClickListener {
    public static final ShowLoginPageListener instance = new ShowLoginPageListener();

    @Override
    public final void onClick(View it) {
        int i = ResetPasswordFragment.INITIAL_STATE;
        LoginFlowNavigator.instance.showScreen(LoginEvent.SHOW_LOGIN_PAGE);
    }
}
