package app.login.reset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.elvalio.itelmobiledialer.login.LoginActivity;
import com.kloudtalk.app.ProgramStart;
import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.chat.media.AppUtils;
import server.ServerState;
import server.StandInServer;

/** Job 8: forgot password: the code mailed to the account's email, then a new password. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordJobTest {

    StandInServer server;
    final List<String> serverLog = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, 0, com.elvalio.itelmobiledialer.signalling.SigPeer.OPERATOR);
        server.logSink = serverLog::add;
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("DialerPreference", Context.MODE_PRIVATE).edit()
                .putString("provisioning_server", "127.0.0.1:" + server.sipPort()).commit();
        shadowOf(app).grantPermissions(AppUtils.getUngrantedStartupPermissions());
        ProgramStart.hostDialerService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) return result;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(30);
        }
        throw new AssertionError("timed out");
    }

    String resetCode() {
        Pattern pattern = Pattern.compile("reset code for ann@example.com: (\\d+)");
        for (String line : serverLog) {
            Matcher m = pattern.matcher(line);
            if (m.find()) return m.group(1);
        }
        return null;
    }

    @Test
    public void mailedCodeLetsTheUserSetANewPassword() throws Exception {
        ServerState.Account account = server.createPortalAccount("ann@example.com", "Old-pass1", "Ann", null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LoginWithPasswordFragment form = (LoginWithPasswordFragment) login.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        form.getBinding().forgotPasswordText.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        OtpVerificationFragment otp = (OtpVerificationFragment) login.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        otp.getBinding().emailInput.setText("ann@example.com");
        otp.getBinding().sendOtpButton.performClick();
        String code = await(this::resetCode);
        await(() -> otp.getBinding().otpFormLayout.getVisibility() == View.VISIBLE);

        otp.getBinding().otpInput.setCode(code);
        otp.getBinding().verifyOtpButton.performClick();
        Fragment shown = await(() -> login.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof ResetPasswordFragment
                ? login.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) : null);

        ResetPasswordFragment reset = (ResetPasswordFragment) shown;
        reset.getBinding().newPasswordInput.setText("New-pass22");
        reset.getBinding().confirmPasswordInput.setText("New-pass22");
        reset.getBinding().resetPasswordButton.performClick();
        await(() -> "New-pass22".equals(account.portalPassword));
        assertTrue(serverLog.stream().anyMatch(l -> l.contains("password of ann@example.com changed")));
        assertEquals("New-pass22", account.portalPassword);
    }
}
