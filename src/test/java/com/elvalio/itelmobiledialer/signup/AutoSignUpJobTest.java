/*
 * Runs the SMS auto sign-up through the UI under Robolectric against the SignedIn test server. The
 * SIM is ready, the sign-up type is SMS-from-phone, and isLoggedIn is off, so the tour leads to
 * sign-up. autoSignUpScreen walks the launcher and tour to the screen. startSignUpSms taps Sign
 * up, confirms, and captures the SENDTO intent instead of sending anything. The tests then have
 * the server receive that SMS, leave it missing, or remove the SIM first.
 */
package com.elvalio.itelmobiledialer.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.elvalio.itelmobiledialer.signup.SignUpJobTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elvalio.itelmobiledialer.Config.SignUpType;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.kloudtalk.app.ProgramStart;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Pattern;

import app.chat.message.util.AppConfig;
import app.chat.message.util.SignUpConfig;
import app.contacts.NetUtils;
import app.util.GlobalFlag;
import h.c0.e.contacts.UserSession;

/**
 * Auto sign-up by an SMS the phone sends to the provisioned sign-up number, in the
 * configuration whose tour leads to the app's own sign-up (see SignUpJobTest).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class AutoSignUpJobTest {

    Application app;

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
        // Must match the "sms:16000" that startSignUpSms expects as the intent's data.
        SignedIn.server.signUpNumber = "16000";
        app = RuntimeEnvironment.getApplication();
        // The SIM is ready by default; withoutASimCardNoSmsIsOffered overrides this before it
        // opens the screen.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        SignUpConfig.signUpType = SignUpType.ITEL_SMS_FROM_PHONE___NUMBER;
        AppConfig.isLoggedIn = false;
    }

    @After
    public void tearDown() {
        // These config fields are static and outlive the test, so isLoggedIn is put back to true
        // for the tests that run after.
        AppConfig.isLoggedIn = true;
        SignedIn.stop();
    }

    /** From the launcher through the tour to the auto sign-up screen, once it may sign up. */
    AutoSignUpActivity autoSignUpScreen() throws InterruptedException {
        Activity tour = ProgramStart.run("", 1);
        User.tap(tour.findViewById(R.id.tourContinue));
        AutoSignUpActivity auto = User.next(tour);
        // await only returns on a non-null value, so false is mapped to null to keep polling until
        // GlobalFlag.enabled is set.
        await(() -> GlobalFlag.enabled ? true : null);
        return auto;
    }

    /** Taps Sign up, confirms the dialog and returns the SMS that the phone's SMS app is to send. */
    Intent startSignUpSms() throws InterruptedException {
        AutoSignUpActivity auto = autoSignUpScreen();
        User.tap(auto.binding.signUpButton);
        // The latest dialog is the confirmation that Sign up opens; its positive button starts the
        // SMS.
        User.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The phone's SMS app never runs; the test only reads the intent that would open it.
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("sms:16000", sms.getDataString());
        return sms;
    }

    @Test
    public void theSmsSenderBecomesTheAccountAndProfileSetupOpens() throws Exception {
        String body = startSignUpSms().getStringExtra("sms_body");
        // The body is smsPrefix followed by this device's unique id, and it is passed unchanged to
        // the server.
        assertEquals(AutoSignUpActivity.smsPrefix + NetUtils.getUniqueId(app), body);
        // Simulates the SMS reaching the server from this sender; the account that results is
        // named by the number without its "+".
        SignedIn.server.receiveSignUpSms("+8801712345678", body);

        // Each getNextStartedActivity call consumes one intent, so intents for other screens are
        // dropped until the profile screen's appears.
        await(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            return started != null && started.getComponent() != null
                    && started.getComponent().getClassName().equals(ProfileInfoUpdateActivity.class.getName()) ? started : null;
        });
        assertEquals("8801712345678", UserSession.getUserName());
        assertEquals(SignedIn.server.state.account("8801712345678").password, UserSession.getPassword());
        // the device id in the SMS that reached the server is a SHA-1 hash in hex
        assertTrue(SignedIn.serverLog.toString(), SignedIn.serverLog.stream().anyMatch(line ->
                line.matches(".*signed up by SMS \"" + Pattern.quote(AutoSignUpActivity.smsPrefix) + "[0-9a-f]{40}\".*")));
    }

    @Test
    public void withoutTheSmsAtTheServerTheServersRefusalIsShown() throws Exception {
        startSignUpSms();

        // Polls until the latest dialog is showing and its message is the server's refusal text;
        // earlier dialogs, such as the confirmation, do not match.
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView text = dialog == null ? null : dialog.findViewById(android.R.id.message);
            return text != null && dialog.isShowing() && text.getText().toString().equals("No sign-up SMS has arrived") ? text : null;
        });
        // No "signed up" line means the server created no account.
        assertFalse(SignedIn.serverLog.stream().anyMatch(line -> line.contains("signed up")));
    }

    @Test
    public void withoutASimCardNoSmsIsOffered() throws Exception {
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        AutoSignUpActivity auto = autoSignUpScreen();
        User.tap(auto.binding.signUpButton);

        TextView snackbar = auto.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(auto.getString(R.string.simCardCouldNotBeDetected), snackbar.getText().toString());
        // Without a SIM the snackbar is the only response, so no confirmation dialog was ever
        // made.
        assertNull(ShadowDialog.getLatestDialog());
        // Drains every started intent and checks that none of them is an SMS SENDTO.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_SENDTO, started.getAction());
        }
    }
}
