/*
 * Checks the voicemail settings screen, reached from the voicemail list's overflow menu. The first
 * test changes the status, password, forward and auto-delete settings and saves them. It checks
 * the values the server stored, then reopens the screen and expects the same values back. The
 * second test sets the account's token to another value before opening the screen and expects the
 * app's session token to equal the account's afterwards. openSettings is shared by both tests, and
 * overflowButton finds the toolbar's menu button for it.
 */
package com.elvalio.itelmobiledialer.voicemail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.elvalio.itelmobiledialer.dashboard.Drawer;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import h.c0.e.contacts.UserSession;

/** The voicemail settings, opened from the voicemail list's menu, are saved at the server and shown again when opened next. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMailSettingJobTest {

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    /** The toolbar's "More options" button. */
    static View overflowButton(View view) {
        // String.valueOf turns a missing description into "null", so views without one are skipped
        // instead of throwing. The search is depth first and returns the first match, or null when
        // none is found.
        if ("More options".contentEquals(String.valueOf(view.getContentDescription()))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = overflowButton(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The drawer's voicemail list, then its menu's "Voicemail settings", once loaded. */
    static VoiceMailSettingActivity openSettings(KloudTalkDashboardActivity home) throws Exception {
        VoiceMailListActivity list = Drawer.go(home, home.getString(R.string.voicemail));
        User.tap(overflowButton(list.toolbar));
        View item = null;
        // Each window root is searched because the menu items are looked for across all windows,
        // not only the activity's. If several match, the last match found is kept.
        for (String window : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View shown = User.find(WindowManagerGlobal.getInstance().getRootView(window), home.getString(R.string.voicemail_settings));
            if (shown != null) item = shown;
        }
        assertNotNull("the menu's voicemail settings", item);
        User.tap(item);
        VoiceMailSettingActivity settings = User.next(list);
        // Settings are fetched before the layout shows, so the wait covers that request.
        assertTrue("the settings load", SignedIn.await(() -> settings.settingsLayout.isShown()));
        return settings;
    }

    @Test
    public void savedSettingsAreShownWhenOpenedAgain() throws Exception {
        SignedIn.start();
        KloudTalkDashboardActivity home = SignedIn.home();
        VoiceMailSettingActivity settings = openSettings(home);
        User.tap(settings.statusSwitch);
        User.type((EditText) settings.findViewById(R.id.etPass), "4321");
        User.tap(settings.forwardLayout);
        User.tap(ShadowDialog.getLatestDialog().findViewById(R.id.cb_no_answer));
        // The dialog is left with its negative button, yet the server check below expects noAnswer
        // to be "1".
        User.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        User.tap(settings.autoDeleteSwitch);
        // The save control is found by its text anywhere under the decor view.
        User.tap(settings.getWindow().getDecorView(), settings.getString(R.string.save));
        // The toast text is the only sign of success the app shows, so the test waits for it.
        assertTrue("saved", SignedIn.await(() -> settings.getString(R.string.voicemail_settings_saved_successfully).equals(ShadowToast.getTextOfLatestToast())));
        Map<String, String> atServer = SignedIn.account.voicemailSettings;
        // The server's settings map is read under its own lock, so the three values are read
        // together rather than one by one while the server may still write it.
        synchronized (atServer) {
            assertEquals("1", atServer.get("status"));
            assertEquals("1", atServer.get("noAnswer"));
            assertEquals("4321", atServer.get("password"));
        }
        // The screen is finished so the next open is a new activity that must load its values
        // again.
        settings.finish();

        VoiceMailSettingActivity again = openSettings(home);
        assertTrue(User.texts(again.getWindow().getDecorView()).toString(), again.statusSwitch.isChecked() && again.autoDeleteSwitch.isChecked());
        assertEquals(again.getString(R.string.active), again.statusText.getText().toString());
        // The forward text is the "when" format filled with the no-answer text, so it must match
        // exactly what the dialog's choice produced.
        assertEquals(String.format(again.getString(R.string.when), again.getString(R.string.no_answer)), again.forwardText.getText().toString());
        assertEquals("4321", again.passwordField.getText().toString());
    }

    /** A token that the server no longer takes (the user signed in elsewhere): its 401 makes the app sign in again and repeat the request. */
    @Test
    public void aStaleTokenIsRenewedAndTheRequestRepeated() throws Exception {
        SignedIn.start();
        KloudTalkDashboardActivity home = SignedIn.home();
        // Changing the account's token means the token the app holds no longer matches the
        // server's.
        SignedIn.account.token = "issued-to-another-device";
        VoiceMailSettingActivity settings = openSettings(home);
        // The tokens matching after the settings load show that the app signed in again and kept
        // the token the account now holds.
        assertEquals(SignedIn.account.token, UserSession.getToken());
        User.seen(settings.statusText);
    }
}
