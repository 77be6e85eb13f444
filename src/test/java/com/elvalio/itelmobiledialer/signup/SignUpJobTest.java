package com.elvalio.itelmobiledialer.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.elvalio.itelmobiledialer.Config.SignUpType;
import com.kloudtalk.app.ProgramStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.chat.media.AppUtils;
import app.chat.message.util.SignUpConfig;
import h.c0.e.contacts.UserSession;
import server.StandInServer;

/** Job 4: sign-up with a phone number and the one-time code the signalling server issues. */
@RunWith(RobolectricTestRunner.class)
public class SignUpJobTest {

    StandInServer server;
    final List<String> serverLog = new CopyOnWriteArrayList<>();
    Application app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, 0, com.elvalio.itelmobiledialer.signalling.SigPeer.OPERATOR);
        server.logSink = serverLog::add;
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("DialerPreference", Context.MODE_PRIVATE).edit()
                .putString("provisioning_server", "127.0.0.1:" + server.sipPort()).commit();
        shadowOf(app).grantPermissions(AppUtils.getUngrantedStartupPermissions());
        SignUpConfig.signUpType = SignUpType.ITEL_OTP_IN_MESSAGE___NUMBER;
        ProgramStart.hostDialerService();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the main looper (and its timers) until {@code value} gives a non-null result. */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 120; i++) {
            T result = value.get();
            if (result != null) return result;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(25);
        }
        throw new AssertionError("timed out");
    }

    String logged(String regex) {
        Pattern pattern = Pattern.compile(regex);
        for (String line : serverLog) {
            Matcher m = pattern.matcher(line);
            if (m.find()) return m.groupCount() > 0 ? m.group(1) : line;
        }
        return null;
    }

    @Test
    public void theServersOneTimeCodeSignsUpAndOpensProfileSetup() throws Exception {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        assertEquals("+880", signUp.countryCodeText.getText().toString());
        signUp.phoneNumberEdit.setText("1712345678");
        signUp.termsCheckBox.performClick();
        assertTrue(signUp.confirmButton.isEnabled());
        signUp.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        String code = await(() -> logged("sign-up of 8801712345678.*one-time code (\\d+)"));
        await(() -> signUp.smsAckReceived ? true : null);
        signUp.otpCodeView.setCode(code);
        signUp.verifyButton.performClick();

        Intent next = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(ProfileInfoUpdateActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(logged("8801712345678 signed up"));
        assertEquals("8801712345678", UserSession.getUserName());
    }

    @Test
    public void impossibleNumberIsRefusedBeforeAnythingIsSent() throws Exception {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        signUp.phoneNumberEdit.setText("1234");
        signUp.termsCheckBox.performClick();
        signUp.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(signUp.getString(com.kloudtalk.app.R.string.invalidNumber), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(logged("sign-up of"));
    }
}
