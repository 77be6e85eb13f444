package app.push.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.kloudtalk.app.ProgramStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;


import app.chat.media.AppUtils;
import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.UserSession;

/** Job 23: on a brand that kills background apps, the home screen asks to allow the app in the vendor's screen. */
@RunWith(RobolectricTestRunner.class)
public class VendorPushDialogJobTest {

    @Test
    public void homeScreenPromptOpensVendorProtectedAppsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBuild.setBrand("huawei");
        ComponentName vendorScreen = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(vendorScreen);
        shadowOf(app).grantPermissions(AppUtils.getUngrantedStartupPermissions());
        UserSession.putString(UserSession.KEY_USERNAME, "8801700000023");
        UserSession.setPassword("secret");
        UserSession.putBoolean("KEY_PROFILE_INFO_UPDATED", true);

        assertTrue(VendorSettings.isSettingsAvailable(app));
        Activity home = ProgramStart.run("", 1);
        assertTrue(home instanceof KloudTalkDashboardActivity);
        AlertDialog prompt = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof AlertDialog && shown.isShowing()
                    && "Protected App".contentEquals(((AlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE).getText())) {
                prompt = (AlertDialog) shown;
            }
        }
        assertNotNull("prompt", prompt);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(DialerPreferences.getBoolean("key_is_first_run_protected", true));
        Intent opened;
        do {
            opened = shadowOf(home).getNextStartedActivity();
        } while (opened != null && !vendorScreen.equals(opened.getComponent()));
        assertEquals(vendorScreen, opened.getComponent());
    }
}
