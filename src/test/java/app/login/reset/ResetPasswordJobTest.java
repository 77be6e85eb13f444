/*
 * Drives the sign-in screen's forgot-password flow from start to finish. It asks for a code for
 * the account's email, reads that code back from the server log, enters it, sets a new password,
 * and checks that the account and the log both record the change before the login button comes
 * back. setUp starts the signed-in environment before each test and tearDown stops it, so each
 * test gets a fresh server state and log.
 */
package app.login.reset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.elvalio.itelmobiledialer.customview.editcodeview.EditCodeView;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** From the sign-in screen's "Forgot password?", a code mailed by the server lets the user set a new password. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordJobTest {

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
    }

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    /** The code in the mail, which the stand-in prints to its log. */
    String resetCode() {
        // Pattern.quote makes the email match literally, so its dot is not a wildcard; the single
        // group captures the digits after the colon.
        Pattern pattern = Pattern.compile("reset code for " + Pattern.quote(SignedIn.EMAIL) + ": (\\d+)");
        // Lines are scanned in log order, so the first code logged wins; null means no code has
        // been logged yet, which keeps the wait below polling.
        for (String line : SignedIn.serverLog) {
            Matcher m = pattern.matcher(line);
            if (m.find()) return m.group(1);
        }
        return null;
    }

    @Test
    public void mailedCodeLetsTheUserSetANewPassword() throws Exception {
        Activity login = SignedIn.signInScreen();
        User.tap(login.getWindow().getDecorView(), login.getString(R.string.forgot_password));
        User.type((TextView) login.findViewById(R.id.etResetEmail), SignedIn.EMAIL);
        User.tap(login.findViewById(R.id.bntSendOtp));
        // The whole server log is the failure message, so a missing code shows what the server did
        // print.
        assertTrue(SignedIn.serverLog.toString(), SignedIn.await(() -> resetCode() != null && login.findViewById(R.id.bntVerifyOtp).isShown()));

        EditCodeView code = login.findViewById(R.id.etOTP);
        // String.valueOf turns a null hint into the text "null", so the check compares two strings
        // instead of throwing.
        assertEquals("the empty code field says what goes in", login.getString(R.string.otp_code), String.valueOf(code.getHint()));
        User.tap(code);
        code.setCode(resetCode());
        User.tap(login.findViewById(R.id.bntVerifyOtp));
        // The null check comes before isShown, so the wait keeps polling instead of throwing while
        // the view is absent.
        assertTrue(SignedIn.await(() -> login.findViewById(R.id.etNewPassword) != null && login.findViewById(R.id.etNewPassword).isShown()));

        User.type((TextView) login.findViewById(R.id.etNewPassword), "New-pass22");
        User.type((TextView) login.findViewById(R.id.etConfirmPassword), "New-pass22");
        User.tap(login.findViewById(R.id.btnResetPassword));
        assertTrue(SignedIn.await(() -> "New-pass22".equals(SignedIn.account.portalPassword)
                && SignedIn.serverLog.stream().anyMatch(l -> l.contains("password of " + SignedIn.EMAIL + " changed"))));
        assertTrue(SignedIn.await(() -> login.findViewById(R.id.btnLogin) != null && login.findViewById(R.id.btnLogin).isShown()));
        assertEquals(View.VISIBLE, login.findViewById(R.id.btnLogin).getVisibility());
        assertTrue("the user is told", User.texts(login.getWindow().getDecorView()).contains(login.getString(R.string.password_changed)));
    }
}
