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
}
