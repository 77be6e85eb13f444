/*
 * Runs the Firebase phone sign-up under Robolectric against the SignedIn servers. setUp installs
 * Play services and Play Store packages signed with the library's own certificate, then selects
 * FIREBASE___NUMBER sign-up with isLoggedIn off. Each test sets FirebaseAuth's testing code for
 * +8801712345678, or none, before SignUpJobTest.confirmNumber submits the number. The tests then
 * check the next screen, the server log, the server's account and the saved password. tearDown
 * restores isLoggedIn to true.
 */
package com.elvalio.itelmobiledialer.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static com.elvalio.itelmobiledialer.signup.SignUpJobTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.elvalio.itelmobiledialer.Config.SignUpType;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.firebase.auth.FirebaseAuth;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.chat.message.util.AppConfig;
import app.chat.message.util.SignUpConfig;
import h.c0.e.contacts.UserSession;

/**
 * Sign-up with Firebase phone sign-in, then the billing server's account for the number, in
 * the configuration whose tour leads to the app's own sign-up (see SignUpJobTest).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class FirebaseSignUpJobTest {

    Application app;

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
        app = RuntimeEnvironment.getApplication();
        installPlayServices();
        SignUpConfig.signUpType = SignUpType.FIREBASE___NUMBER;
        AppConfig.isLoggedIn = false;
    }

    @After
    public void tearDown() {
        AppConfig.isLoggedIn = true;
        SignedIn.stop();
    }

    /** Play services and Play Store as a phone has them: Google-signed (the library's own certificate). */
    void installPlayServices() throws Exception {
        // Reflection reads the first entry of the library's static certificate array, and the next
        // line gets its bytes, so the fake packages carry a signature the library accepts.
        Object googleCertificate = ((Object[]) ReflectionHelpers.getStaticField(
                Class.forName("com.google.android.gms.common.zzm"), "zza"))[0];
        byte[] certificate = ReflectionHelpers.callInstanceMethod(googleCertificate, "zzf");
        for (String name : new String[] {"com.google.android.gms", "com.android.vending"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            // The installed version equals the version the client library was built for, so the
            // availability check finds it recent enough.
            info.versionCode = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
            info.signatures = new Signature[] {new Signature(certificate)};
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = name;
            info.applicationInfo.enabled = true;
            // Marked as system apps, as preinstalled on a phone.
            info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    @Test
    public void autoRetrievedCodeSignsInAndTheBillingServerOpensTheAccount() throws Exception {
        // FirebaseAuth's testing hook completes verification with this code without an SMS. The
        // number must equal "+880" plus the number confirmNumber types.
        FirebaseAuth.getInstance().getFirebaseAuthSettings().setAutoRetrievedSmsCodeForPhoneNumber("+8801712345678", "123456");
        SignUpActivity signUp = SignUpJobTest.confirmNumber("1712345678");

        // the phone-number hint and SMS reader go out as intents of their own; the next screen is the one with a component
        Intent next = await(() -> {
            Intent started;
            // The empty loop body drains intents with no component (hint and SMS reader), leaving
            // the first one that names a screen, or null for await to retry.
            while ((started = shadowOf(app).getNextStartedActivity()) != null && started.getComponent() == null) { }
            return started;
        });
        assertEquals(ProfileInfoUpdateActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SignedIn.serverLog.toString(), SignedIn.serverLog.stream().anyMatch(line -> line.contains("8801712345678 signed up by Firebase")));
        // The password saved in the session must be the one the server generated for the new
        // account.
        assertEquals(SignedIn.server.state.account("8801712345678").password, UserSession.getPassword());
    }

    @Test
    public void wrongTypedCodeIsRefusedAndNoAccountIsMade() throws Exception {
        // A null code means no auto-retrieval, so the code page waits for the user to type one.
        FirebaseAuth.getInstance().getFirebaseAuthSettings().setAutoRetrievedSmsCodeForPhoneNumber("+8801712345678", null);
        SignUpActivity signUp = SignUpJobTest.confirmNumber("1712345678");
        // verificationId is only set once Firebase has sent a code; await polls until it is
        // non-null.
        await(() -> signUp.verificationId);
        SignedIn.until(() -> signUp.otpCodeView.isShown(), "the code page did not show");
        User.type(signUp.otpCodeView, "654321");
        User.tap(signUp.verifyButton);

        // The typed code differs from any issued one, so verification fails and the toast shows.
        assertEquals(signUp.getString(R.string.invalid_password_alert), ShadowToast.getTextOfLatestToast());
        // A null account shows that the billing server was never asked to create one.
        assertNull(SignedIn.server.state.account("8801712345678"));
    }
}
