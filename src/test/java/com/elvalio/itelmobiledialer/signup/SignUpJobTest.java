package com.elvalio.itelmobiledialer.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elvalio.itelmobiledialer.Config.SignUpType;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.google.android.gms.common.api.Status;
import com.karumi.dexter.DexterActivity;
import com.kloudtalk.app.ProgramStart;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.chat.message.util.AppConfig;
import app.chat.message.util.SignUpConfig;
import server.ServerState;

/**
 * Sign-up with a phone number and the one-time code the signalling server issues, in the
 * configuration whose tour leads to the app's own sign-up (AppConfig.isLoggedIn off; this build's
 * entrance sends a new user to the web portal instead), then the profile step, the dialer's
 * preparation and the home screen, registered.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignUpJobTest {

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
        AppConfig.isLoggedIn = false;
        SignUpConfig.signUpType = SignUpType.ITEL_OTP_IN_MESSAGE___NUMBER;
    }

    @After
    public void tearDown() {
        AppConfig.isLoggedIn = true;
        SignedIn.stop();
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

    public static String logged(String regex) {
        Pattern pattern = Pattern.compile(regex);
        for (String line : SignedIn.serverLog) {
            Matcher m = pattern.matcher(line);
            if (m.find()) return m.groupCount() > 0 ? m.group(1) : line;
        }
        return null;
    }

    /** Confirms the number and types the one-time code that the server issued for it: the profile step follows. */
    static ProfileInfoUpdateActivity codeEntered(String number) throws InterruptedException {
        SignUpActivity signUp = confirmNumber(number);
        String code = await(() -> logged("sign-up of 880" + number + ".*one-time code (\\d+)"));
        SignedIn.until(() -> signUp.otpCodeView.isShown(), "the code page did not show");
        User.type(signUp.otpCodeView, code);
        User.tap(signUp.verifyButton);
        return User.next(signUp);
    }

    /** From the launcher through the tour to the sign-up screen; types the number, ticks the terms and confirms. */
    public static SignUpActivity confirmNumber(String number) {
        Activity tour = ProgramStart.run("", 1);
        User.tap(tour.findViewById(R.id.tourContinue));
        SignUpActivity signUp = User.next(tour);
        // the provisioning, which the launcher started, gives the billing address that a sign-up uses
        SignedIn.until(() -> DialerService.baseUrl != null && !DialerService.baseUrl.isEmpty(), "no provisioning");
        assertEquals("+880", signUp.countryCodeText.getText().toString());
        User.type(signUp.phoneNumberEdit, number);
        User.tap(signUp.termsCheckBox);
        User.tap(signUp.confirmButton);
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        if (sure != null) User.tap(sure.getButton(DialogInterface.BUTTON_POSITIVE));
        return signUp;
    }

    /**
     * The app installed without the camera (a permission the start does not ask for): after the
     * profile step the permission screen asks for it, then the dialer's preparation leads home.
     */
    @Test
    public void theServersOneTimeCodeSignsUpThenTheProfileStepAndPermissionsLeadHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        ProfileInfoUpdateActivity profile = codeEntered("1712345678");
        assertTrue(SignedIn.serverLog.toString(), logged("8801712345678 signed up") != null);
        SignedIn.until(() -> profile.progressBar.getVisibility() != View.VISIBLE, "the profile did not load");
        User.type(profile.nameField, "Rahim Uddin");
        User.tap(profile.findViewById(R.id.btnSave));

        AfterSignUpPermissionTakingActivity permissions = User.next(profile);
        SignedIn.until(() -> "Rahim Uddin".equals(SignedIn.server.state.account("8801712345678").name), "the server did not get the name");
        assertTrue(User.texts(permissions.getWindow().getDecorView()).contains(permissions.getString(R.string.almostThere)));
        User.tap(permissions.findViewById(R.id.btnTakePermission));
        // the system's prompt, which the user allows
        DexterActivity prompt = User.next(permissions);
        ShadowActivity.PermissionsRequest asked = shadowOf(prompt).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(asked.requestedPermissions));
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        prompt.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);

        PrepareDialerActivity prepare = User.next(permissions);
        SignedIn.until(() -> SignedIn.started(prepare), "the dialer's preparation went nowhere");
        KloudTalkDashboardActivity home = User.next(prepare);
        SignedIn.until(() -> SignedIn.serverLog.stream().anyMatch(line -> line.contains("8801712345678 registered")), "no registration");
    }

    /** A returning user signs up again: the profile step shows the name and picture the server holds, and its text buttons read on the window. */
    @Test
    public void returningUsersStoredNameShowsOnTheProfileStep() throws Exception {
        ServerState.Account karim = SignedIn.server.state.createAccount("8801712345679");
        karim.name = "Karim Ahmed";
        // on an earlier install Karim set a green picture in Edit profile: the app's sign-in and upload (app/uploadPhoto) as it sends them
        Bitmap green = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        green.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        HttpURLConnection signIn = (HttpURLConnection) new URL(SignedIn.server.apiUrl()).openConnection();
        signIn.setRequestMethod("POST");
        signIn.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString((karim.number + ":" + karim.password).getBytes()));
        Matcher token = Pattern.compile("\"token\":\"([^\"]+)\"").matcher(new String(signIn.getInputStream().readAllBytes()));
        assertTrue(token.find());
        HttpURLConnection upload = (HttpURLConnection) new URL(SignedIn.server.apiUrl() + "app/uploadPhoto/" + karim.accountId + "/" + karim.accountId).openConnection();
        upload.setDoOutput(true);
        upload.setRequestProperty("x-auth-token", token.group(1));
        upload.getOutputStream().write(jpeg.toByteArray());
        assertEquals(200, upload.getResponseCode());
        ProfileInfoUpdateActivity profile = codeEntered("1712345679");
        SignedIn.until(() -> "Karim Ahmed".equals(profile.nameField.getText().toString()), "the stored name did not show");
        SignedIn.until(() -> {
            View view = profile.profileImageView;
            Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(shown));
            int centre = shown.getPixel(view.getWidth() / 2, view.getHeight() / 2);
            return Color.green(centre) > 200 && Color.red(centre) < 60 && Color.blue(centre) < 60;
        }, "the stored picture did not show");
        int window = ((ColorDrawable) profile.getWindow().getDecorView().getBackground()).getColor();
        assertNotEquals("Update designation reads", window, ((TextView) profile.findViewById(R.id.btnDesignation)).getCurrentTextColor());
        assertNotEquals("Skip reads", window, ((TextView) profile.findViewById(R.id.btnSkip)).getCurrentTextColor());
    }

    /** Play services' SMS retriever, which the sign-up started, hands over the code's SMS; the user then types the code. */
    @Test
    public void retrievedSmsLeavesTheCodePageToTheUser() throws Exception {
        SignUpActivity signUp = confirmNumber("1712345670");
        String code = await(() -> logged("sign-up of 8801712345670.*one-time code (\\d+)"));
        SignedIn.until(() -> signUp.otpCodeView.isShown(), "the code page did not show");
        Intent retrieved = new Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_STATUS", Status.RESULT_SUCCESS)
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", "Your code is " + code);
        RuntimeEnvironment.getApplication().sendBroadcast(retrieved, "com.google.android.gms.auth.api.phone.permission.SEND");
        shadowOf(Looper.getMainLooper()).idle();
        User.type(signUp.otpCodeView, code);
        User.tap(signUp.verifyButton);
        ProfileInfoUpdateActivity profile = User.next(signUp);
        assertTrue(SignedIn.serverLog.toString(), logged("8801712345670 signed up") != null);
    }

    @Test
    public void impossibleNumberIsRefusedBeforeAnythingIsSent() throws Exception {
        SignUpActivity signUp = confirmNumber("1234");
        assertEquals(signUp.getString(R.string.invalidNumber), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(logged("sign-up of"));
    }
}
