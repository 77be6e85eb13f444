/*
 * Tests the startup permission screen under Robolectric, reached the way a launch reaches it.
 * openFromLauncher signs in, denies three runtime permissions to the application, runs the program
 * start, then drains the started activities until it finds the intent for
 * StartupPermissionsActivity and builds that screen from it. One test taps the grant button,
 * checks the request the screen made, grants those permissions and feeds a successful result back,
 * then expects the screen to finish with RESULT_OK and DialerService among the started services.
 * The other feeds back a result with one permission refused and expects the screen to stay open
 * with a dialog about the missing permissions.
 */
package com.elvalio.itelmobiledialer.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elvalio.itelmobiledialer.service.DialerService;
import com.kloudtalk.app.ProgramStart;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.chat.media.AppUtils;

/**
 * The service opens the permission screen when startup permissions are missing. (After
 * sign-up, the missing permissions are asked for on the way home: SignUpJobTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class StartupPermissionsJobTest {

    @After
    public void tearDown() {
        // @After runs after every test, also a failed one, so the sign-in made inside
        // openFromLauncher is always stopped.
        SignedIn.stop();
    }

    /** The launcher of an app installed without its startup permissions: the service opens the permission screen. */
    private StartupPermissionsActivity openFromLauncher() throws Exception {
        SignedIn.start();
        // Denying these before the program starts leaves them ungranted when startup checks them,
        // which is what makes the permission screen open.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CONTACTS);
        ProgramStart.run("", 0);
        Intent opened;
        // getNextStartedActivity removes each intent it returns, so activities started before the
        // permission screen are skipped and dropped until its class name matches.
        do {
            opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (opened != null && !StartupPermissionsActivity.class.getName().equals(opened.getComponent().getClassName()));
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs work the screen posted while opening.
        StartupPermissionsActivity screen = Robolectric.buildActivity(StartupPermissionsActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void grantingAllPermissionsStartsTheServiceAndCloses() throws Exception {
        StartupPermissionsActivity screen = openFromLauncher();
        assertTrue(User.texts(screen.getWindow().getDecorView()).contains(screen.getString(R.string.startup_permissions_message)));
        User.tap(screen.findViewById(R.id.grant_button));
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // The same code 111 is handed back in onRequestPermissionsResult below, so the screen can
        // match the answer to its request.
        assertEquals(111, asked.requestCode);
        // Arrays are compared as lists because arrays compare by identity; the order of the
        // permissions must match too.
        assertEquals(Arrays.asList(AppUtils.getUngrantedStartupPermissions()), Arrays.asList(asked.requestedPermissions));

        // the system's prompt, which the user allows
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A fresh int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission reads as granted.
        screen.onRequestPermissionsResult(111, asked.requestedPermissions, new int[asked.requestedPermissions.length]);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent service;
        // Same draining loop as for activities: services started before DialerService are skipped.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (service != null && !DialerService.class.getName().equals(service.getComponent().getClassName()));
        assertEquals(DialerService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void refusingAPermissionAsksWhetherToExit() throws Exception {
        StartupPermissionsActivity screen = openFromLauncher();
        String[] wanted = AppUtils.getUngrantedStartupPermissions();
        // The array starts all zeros (granted); setting the first entry to -1,
        // PackageManager.PERMISSION_DENIED, refuses exactly one permission.
        int[] refused = new int[wanted.length];
        refused[0] = -1;
        screen.onRequestPermissionsResult(111, wanted, refused);

        // A refusal must leave the screen open, unlike the grant case, which finishes it.
        assertFalse(screen.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("did not grant required permissions"));
    }
}
