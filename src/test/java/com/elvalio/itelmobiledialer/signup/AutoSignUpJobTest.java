package com.elvalio.itelmobiledialer.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static com.elvalio.itelmobiledialer.signup.SignUpJobTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elvalio.itelmobiledialer.Config.SignUpType;
import com.elvalio.itelmobiledialer.tour.TourActivity;
import com.kloudtalk.app.ProgramStart;
import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.chat.media.AppUtils;
import app.chat.message.util.AppConfig;
import app.chat.message.util.SignUpConfig;
import app.contacts.NetUtils;
import app.util.GlobalFlag;
import h.c0.e.contacts.UserSession;
import server.StandInServer;

/** Job 6: auto sign-up by an SMS the phone sends to the provisioned sign-up number. */
@RunWith(RobolectricTestRunner.class)
public class AutoSignUpJobTest {

    StandInServer server;
    final List<String> serverLog = new CopyOnWriteArrayList<>();
    Application app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, 0, com.elvalio.itelmobiledialer.signalling.SigPeer.OPERATOR);
        server.signUpNumber = "16000";
        server.logSink = serverLog::add;
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("DialerPreference", Context.MODE_PRIVATE).edit()
                .putString("provisioning_server", "127.0.0.1:" + server.sipPort()).commit();
        shadowOf(app).grantPermissions(AppUtils.getUngrantedStartupPermissions());
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        SignUpConfig.signUpType = SignUpType.ITEL_SMS_FROM_PHONE___NUMBER;
        AppConfig.isLoggedIn = false;
        ProgramStart.hostDialerService();
    }

    @After
    public void tearDown() {
        server.stop();
    }


    /** From the tour to the SMS app: taps sign-up, confirms the dialog and returns the SMS intent. */
    Intent startSignUpSms() throws InterruptedException {
        TourActivity tour = Robolectric.buildActivity(TourActivity.class).setup().get();
        tour.findViewById(R.id.tourContinue).performClick();
        Intent next = shadowOf(tour).getNextStartedActivity();
        assertEquals(AutoSignUpActivity.class.getName(), next.getComponent().getClassName());
        AutoSignUpActivity auto = Robolectric.buildActivity(AutoSignUpActivity.class, next).setup().get();
        await(() -> GlobalFlag.enabled ? true : null);
        auto.binding.signUpButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("sms:16000", sms.getDataString());
        return sms;
    }

    @Test
    public void theSmsSenderBecomesTheAccountAndProfileSetupOpens() throws Exception {
        String body = startSignUpSms().getStringExtra("sms_body");
        assertEquals(AutoSignUpActivity.smsPrefix + NetUtils.getUniqueId(app), body);
        server.receiveSignUpSms("+8801712345678", body);

        await(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            return started != null && started.getComponent() != null
                    && started.getComponent().getClassName().equals(ProfileInfoUpdateActivity.class.getName()) ? started : null;
        });
        assertEquals("8801712345678", UserSession.getUserName());
        assertEquals(server.state.account("8801712345678").password, UserSession.getPassword());
    }

    @Test
    public void withoutTheSmsAtTheServerTheServersRefusalIsShown() throws Exception {
        startSignUpSms();

        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView text = dialog == null ? null : dialog.findViewById(android.R.id.message);
            return text != null && dialog.isShowing() && text.getText().toString().equals("No sign-up SMS has arrived") ? text : null;
        });
        assertFalse(serverLog.stream().anyMatch(line -> line.contains("signed up")));
    }

    @Test
    public void withoutASimCardNoSmsIsOffered() throws Exception {
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        AutoSignUpActivity auto = Robolectric.buildActivity(AutoSignUpActivity.class).setup().get();
        await(() -> GlobalFlag.enabled ? true : null);
        auto.binding.signUpButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TextView snackbar = auto.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(auto.getString(R.string.simCardCouldNotBeDetected), snackbar.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(auto).getNextStartedActivityForResult());
    }
}
