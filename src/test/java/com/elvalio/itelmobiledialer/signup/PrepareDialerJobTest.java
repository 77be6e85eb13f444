/*
 * Walks a sign-in through the dialer's preparation to the dashboard under Robolectric, starting
 * with WRITE_CONTACTS denied. The test signs in with SignedIn's credentials and follows
 * PrepareDialerActivity to the system permission prompt. It grants the permission and feeds the
 * result back, then expects the dashboard. The server log must show a registration and a chat
 * history fetch, with no password digest error. Each User.next comes after SignedIn.started
 * confirms that the previous screen started another.
 */
package com.elvalio.itelmobiledialer.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * After the sign-in the dialer is prepared: the phone asks to let the app write contacts
 * (not yet allowed, as after most installs), the user allows it, and the history fetches sign with
 * the account just signed in; the home screen follows and the user is registered.
 */
@RunWith(RobolectricTestRunner.class)
public class PrepareDialerJobTest {

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
        // Denied before sign-in so that the preparation has to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_CONTACTS);
    }

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    @Test
    public void contactsAllowedDuringPreparationThenHome() throws Exception {
        Activity login = SignedIn.signInScreen();
        User.type(login.findViewById(R.id.etEmail), SignedIn.EMAIL);
        User.type(login.findViewById(R.id.etPassword), SignedIn.PASSWORD);
        User.tap(login.findViewById(R.id.bntLogin));
        SignedIn.until(() -> SignedIn.started(login), "the sign-in went nowhere");
        PrepareDialerActivity prepare = User.next(login);

        // the system's prompt for the contacts permission, which the user allows
        SignedIn.until(() -> SignedIn.started(prepare), "nothing asked for the contacts permission");
        Activity prompt = User.next(prepare);
        // The request recorded on the prompt activity supplies the code and permission list that
        // the result must echo back.
        ShadowActivity.PermissionsRequest asked = shadowOf(prompt).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_CONTACTS));
        // peekNextStartedActivity does not consume; intents with no component are the system's
        // prompt and are discarded, so the next User.next reaches the app's next screen.
        while (shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent() == null) {
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the system's own prompt
        }
        // Granted on the application before the result is delivered, so any check the app makes
        // afterwards sees it allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        // One PERMISSION_GRANTED per requested permission, because the callback reads the arrays
        // in parallel.
        int[] granted = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        prompt.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);

        SignedIn.until(() -> SignedIn.started(prepare), "no home screen after the preparation");
        KloudTalkDashboardActivity home = User.next(prepare);
        assertEquals(KloudTalkDashboardActivity.class, home.getClass());
        SignedIn.until(() -> SignedIn.serverLog.stream().anyMatch(line -> line.contains(SignedIn.NUMBER + " registered")), "no registration");
        assertTrue(SignedIn.serverLog.toString(), SignedIn.serverLog.stream().anyMatch(line -> line.contains("BILL: chat history of " + SignedIn.NUMBER)));
        // A "wrong password digest" line would mean a fetch was signed with other credentials than
        // the account just signed in.
        assertFalse(SignedIn.serverLog.toString(), SignedIn.serverLog.stream().anyMatch(line -> line.contains("wrong password digest")));
    }
}
