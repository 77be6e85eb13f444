package com.elvalio.itelmobiledialer.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static com.elvalio.itelmobiledialer.signup.SignUpJobTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.elvalio.itelmobiledialer.Config.SignUpType;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.firebase.auth.FirebaseAuth;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.chat.media.AppUtils;
import app.chat.message.util.SignUpConfig;
import h.c0.e.contacts.UserSession;
import server.StandInServer;

/** Job 5: sign-up with Firebase phone sign-in, then the billing server's account for the number. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseSignUpJobTest {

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
        installPlayServices();
        SignUpConfig.signUpType = SignUpType.FIREBASE___NUMBER;
        ProgramStart.hostDialerService();
    }

    @After
    public void tearDown() {
        server.stop();
    }


    /** Play services and Play Store as a phone has them: Google-signed (the library's own certificate). */
    void installPlayServices() throws Exception {
        Object googleCertificate = ((Object[]) ReflectionHelpers.getStaticField(
                Class.forName("com.google.android.gms.common.zzm"), "zza"))[0];
        byte[] certificate = ReflectionHelpers.callInstanceMethod(googleCertificate, "zzf");
        for (String name : new String[] {"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.versionCode = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.signatures = new Signature[] {new Signature(certificate)};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    SignUpActivity confirmNumber() throws Exception {
        await(() -> DialerService.baseUrl != null && !DialerService.baseUrl.isEmpty() ? true : null);
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        signUp.phoneNumberEdit.setText("1712345678");
        signUp.termsCheckBox.performClick();
        signUp.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return signUp;
    }

    @Test
    public void autoRetrievedCodeSignsInAndTheBillingServerOpensTheAccount() throws Exception {
        FirebaseAuth.getInstance().getFirebaseAuthSettings().setAutoRetrievedSmsCodeForPhoneNumber("+8801712345678", "123456");
        confirmNumber();

        Intent next = await(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(ProfileInfoUpdateActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(serverLog.stream().anyMatch(line -> line.contains("8801712345678 signed up by Firebase")));
        assertEquals(server.state.account("8801712345678").password, UserSession.getPassword());
    }

    @Test
    public void wrongTypedCodeIsRefusedAndNoAccountIsMade() throws Exception {
        FirebaseAuth.getInstance().getFirebaseAuthSettings().setAutoRetrievedSmsCodeForPhoneNumber("+8801712345678", null);
        SignUpActivity signUp = confirmNumber();
        await(() -> signUp.verificationId);
        signUp.otpCodeView.setCode("654321");
        signUp.verifyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(signUp.getString(R.string.invalid_password_alert), ShadowToast.getTextOfLatestToast());
        assertNull(server.state.account("8801712345678"));
    }
}
