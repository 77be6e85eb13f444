package app.push.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.kloudtalk.app.ProgramStart;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

/** The home screen asks to let the app run in the vendor's background and battery screens, and in the system's battery optimisation, until the user has done so. */
@RunWith(RobolectricTestRunner.class)
public class VendorPushDialogJobTest {

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
    }

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    /** A phone of a brand that stops background apps has the vendor's screen; the prompt opens it, and the next start asks no more. */
    @Test
    public void vendorPromptOpensTheVendorsScreenOnce() {
        ComponentName protectedApps = vendorScreen("huawei", "com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
        Activity home = SignedIn.home();
        User.tap(showing("Protected App"), "Protected App");
        assertEquals(protectedApps, started(home, protectedApps));
        ProgramStart.run("", 1);
        assertNull(dialogShowing("Protected App"));
    }

    /** Xiaomi's prompt has two steps, auto-start and the battery saver; it stays until both are done. */
    @Test
    public void xiaomiPromptTakesBothSteps() {
        ComponentName autoStart = vendorScreen("xiaomi", "com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        ComponentName batterySaver = new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsContainerManagementActivity");
        Activity home = SignedIn.home();
        View prompt = showing("Auto Start");
        User.tap(prompt, "Auto Start");
        assertEquals(autoStart, started(home, autoStart));
        assertTrue(dialogShowing("Auto Start") != null);
        User.tap(prompt, "Set No Restriction for KloudTalk");
        assertEquals(batterySaver, started(home, batterySaver));
        assertNull(dialogShowing("Auto Start"));
    }

    /** The battery optimisation prompt opens the system's screen; "don't ask again" keeps it away on the next start. */
    @Test
    public void batteryPromptOpensSettingsUntilTurnedOff() {
        Activity home = SignedIn.home();
        User.tap(showing("Battery optimization"), "OK");
        Intent settings = shadowOf(home).getNextStartedActivity();
        while (settings != null && settings.getAction() == null) settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, settings.getAction());
        ProgramStart.run("", 1);
        User.tap(showing("Battery optimization"), "Don't ask again");
        ProgramStart.run("", 1);
        assertNull(dialogShowing("Battery optimization"));
    }

    /** The phone's brand, and its vendor screen that the phone has. */
    static ComponentName vendorScreen(String brand, String pkg, String activity) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBuild.setBrand(brand);
        ComponentName screen = new ComponentName(pkg, activity);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(screen);
        return screen;
    }

    static ComponentName started(Activity from, ComponentName wanted) {
        Intent next;
        do {
            next = shadowOf(from).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (next != null && !wanted.equals(next.getComponent()));
        return next == null ? null : next.getComponent();
    }

    static View showing(String text) {
        View shown = dialogShowing(text);
        if (shown == null) throw new AssertionError("no dialog shows \"" + text + "\"");
        return shown;
    }

    static View dialogShowing(String text) {
        User.idle(1500);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && User.find(dialog.getWindow().getDecorView(), text) != null) return dialog.getWindow().getDecorView();
        }
        return null;
    }
}
