/*
 * Routes the login flow between screens from one shared singleton. setLoginActivity must be called
 * before showScreen, which either swaps fragments in that activity's container or starts the
 * dialer preparation activity and finishes the login one. The navigator also holds the LoginData
 * shared by the reset steps; getLoginData hands it out, so some earlier step must assign it first.
 */
package app.login;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.login.LoginActivity;
import com.elvalio.itelmobiledialer.login.LoginEvent;
import com.elvalio.itelmobiledialer.signup.PrepareDialerActivity;

import app.login.reset.LoginWithPasswordFragment;
import app.login.reset.OtpVerificationFragment;
import app.login.reset.ResetPasswordFragment;

import kotlin.jvm.internal.Intrinsics;

public final class LoginFlowNavigator {
    public LoginData loginData;
    /**
     * Needed by showScreen; it stays null until setLoginActivity runs.
     */
    public LoginActivity loginActivity;
    public static final LoginFlowNavigator instance = new LoginFlowNavigator();

    public final void setLoginActivity(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    /**
     * Branches on the event's ordinal, not its name: 0 shows the password login fragment, 1 the
     * reset password fragment, 2 the OTP fragment, and 3 leaves for dialer preparation. Any other
     * ordinal does nothing, and reordering the LoginEvent constants changes which screen each
     * event opens.
     */
    public final void showScreen(LoginEvent loginEvent) {
        Intent intent1;
        Intrinsics.checkNotNullParameter(loginEvent, "loginEvent");
        LoginActivity loginActivity = this.loginActivity;
        // With no activity set yet, this throws UninitializedPropertyAccessException instead of
        // failing later on a null.
        if (loginActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loginActivity");
            throw null;
        }
        Intrinsics.checkNotNullParameter(loginEvent, "loginEvent");
        FragmentManager supportFragmentManager = null;
        int ordinal = loginEvent.ordinal();
        if (ordinal == 0) {
            supportFragmentManager = loginActivity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // replace with a null tag drops whatever fragment held the container, and nothing goes
            // on the back stack, so back does not return to the previous screen.
            transaction.replace(R.id.fragmentContainer, new LoginWithPasswordFragment(), null);
            transaction.commit();
        } else if (ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal == 3) {
                    intent1 = new Intent(loginActivity, PrepareDialerActivity.class);
                    // NEW_TASK with CLEAR_TASK empties the task so back cannot reach login, and
                    // finish() below also closes this activity.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // The preparation screen is told that no backup was restored.
                    intent1.putExtra("KEY_IS_BACK_UP_RESTORED", false);
                    loginActivity.startActivity(intent1);
                    loginActivity.finish();
                }
            } else {
                supportFragmentManager = loginActivity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, new OtpVerificationFragment(), null);
                transaction.commit();
            }
        } else {
            supportFragmentManager = loginActivity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, new ResetPasswordFragment(), null);
            transaction.commit();
        }
    }

    /**
     * Throws when loginData was never assigned rather than returning null.
     */
    public final LoginData getLoginData() {
        LoginData loginData = this.loginData;
        if (loginData != null) return loginData;
        Intrinsics.throwUninitializedPropertyAccessException("loginData");
        throw null;
    }
}
