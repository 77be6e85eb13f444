package com.elvalio.itelmobiledialer.voicemail;

import static com.elvalio.itelmobiledialer.CallsTestSupport.await;
import static org.junit.Assert.assertEquals;

import com.elvalio.itelmobiledialer.CallsTestSupport;
import com.kloudtalk.app.ProgramStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import h.c0.e.contacts.UserSession;

import server.ServerState;
import server.StandInServer;

/** Job 42: voicemail settings are loaded from the REST server, changed and saved back. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMailSettingJobTest {

    StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void settingsLoadAndSave() throws Exception {
        server = CallsTestSupport.signedIn("1001");
        Map<String, String> saved = server.state.account("1001").voicemailSettings;
        saved.putAll(Map.of("status", "1", "forwardToEmail", "1", "autoDeleteOldMail", "0", "emailID", "a@b.example",
                "noAnswer", "1", "busy", "0", "unreachable", "1", "password", "4321"));
        ProgramStart.run("", 1);
        CallsTestSupport.awaitProvisioning();
        VoiceMailSettingActivity screen = Robolectric.buildActivity(VoiceMailSettingActivity.class).setup().get();
        await("the saved settings", () -> screen.statusSwitch.isChecked() && "4321".contentEquals(screen.passwordField.getText()));
        assertEquals("a@b.example", screen.emailText.getText().toString());
        screen.statusSwitch.performClick();
        screen.save(null);
        await("the saved status", () -> {
            synchronized (saved) {
                return "0".equals(saved.get("status"));
            }
        });
    }

    /** A token that the server no longer takes: its 401 makes the app sign in again with the stored password and repeat the request. */
    @Test
    public void aStaleTokenIsRenewedAndTheRequestRepeated() throws Exception {
        server = CallsTestSupport.signedIn("1002");
        ServerState.Account account = server.state.account("1002");
        account.voicemailSettings.putAll(Map.of("status", "1", "forwardToEmail", "0", "autoDeleteOldMail", "0", "emailID", "",
                "noAnswer", "1", "busy", "0", "unreachable", "1", "password", "4321"));
        UserSession.putString("kloud_talk_login_password", account.password);
        account.token = "issued-to-another-device";
        ProgramStart.run("", 1);
        CallsTestSupport.awaitProvisioning();
        VoiceMailSettingActivity screen = Robolectric.buildActivity(VoiceMailSettingActivity.class).setup().get();
        await("the settings after a new sign-in", () -> "4321".contentEquals(screen.passwordField.getText()));
        assertEquals(account.token, UserSession.getToken());
    }
}
