/*
 * Click handler on the password login screen that asks LoginFlowNavigator to show the reset OTP
 * verification page. The navigator must already have its login activity set.
 */
package app.login.reset;

import android.view.View;

import com.elvalio.itelmobiledialer.login.LoginEvent;

import app.login.LoginFlowNavigator;

import kotlin.jvm.internal.Intrinsics;

public final class ResetOtpClickListener implements View.OnClickListener {
    public final LoginWithPasswordFragment fragment;

    public ResetOtpClickListener(LoginWithPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        LoginWithPasswordFragment this_ = this.fragment;
        int i = LoginWithPasswordFragment.defaultState;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        LoginFlowNavigator.instance.showScreen(LoginEvent.SHOW_RESET_OTP_VERIFICATION_PAGE);
    }
}
