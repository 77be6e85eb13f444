package com.elvalio.itelmobiledialer.voicemail;

import static com.elvalio.itelmobiledialer.CallsTestSupport.await;
import static com.elvalio.itelmobiledialer.CallsTestSupport.onDatabaseThread;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.elvalio.itelmobiledialer.CallsTestSupport;
import com.elvalio.itelmobiledialer.appDatabase.entities.VoiceMail;
import com.elvalio.itelmobiledialer.appDatabase.repo.VoiceMailRepo;
import com.kloudtalk.app.ProgramStart;
import com.kloudtalk.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.StandInServer;

/** Job 41: the drawer's voicemail item lists the stored voicemails; share sends the mail's address; delete is signed at the server. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMailListJobTest {

    StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void drawerOpensListAndShareSendsUrl() throws Exception {
        server = CallsTestSupport.signedIn("1001");
        String url = "http://127.0.0.1/vm/7.wav";
        onDatabaseThread(() -> {
            VoiceMailRepo.Companion.get().insertAll(List.of(new VoiceMail(7, "8801711111111", System.currentTimeMillis(), "7.wav", url, 0L)));
            return null;
        });
        Activity home = ProgramStart.run("", 1);
        home.findViewById(R.id.rl_my_voicemail).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(VoiceMailListActivity.class.getName(), open.getComponent().getClassName());
        VoiceMailListActivity list = Robolectric.buildActivity(VoiceMailListActivity.class, open).setup().get();
        await("the stored voicemail", () -> list.recyclerView.getChildCount() == 1);
        list.recyclerView.getChildAt(0).findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(list).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void deleteIsSignedAtTheServerAndRemovesTheMail() throws Exception {
        server = CallsTestSupport.signedIn("1001");
        List<String> log = new CopyOnWriteArrayList<>();
        server.logSink = log::add;
        onDatabaseThread(() -> {
            VoiceMailRepo.Companion.get().insertAll(List.of(new VoiceMail(8, "8801711111111", System.currentTimeMillis(), "8.wav", "http://127.0.0.1/vm/8.wav", 0L)));
            return null;
        });
        ProgramStart.run("", 1);
        CallsTestSupport.awaitProvisioning();
        VoiceMailListActivity list = Robolectric.buildActivity(VoiceMailListActivity.class).setup().get();
        await("the stored voicemail", () -> list.recyclerView.getChildCount() > 0);
        int stored = list.recyclerView.getAdapter().getItemCount();
        list.recyclerView.getChildAt(0).findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the delete", () -> list.recyclerView.getAdapter().getItemCount() == stored - 1);
        assertTrue(log.toString(), log.stream().anyMatch(l -> l.contains("voicemail 8 of 1001 deleted")));
    }
}
