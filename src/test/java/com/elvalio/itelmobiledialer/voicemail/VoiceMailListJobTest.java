/*
 * Checks that a voicemail left on the server for the signed-in number is listed from the drawer's
 * voicemail row, then shared, played and deleted on one row. The share step fetches the shared
 * address and compares its bytes with the recording. The play step registers media info for that
 * same address, so the order of share before play matters. The delete step must empty both the
 * list and the account's voicemails on the server. SignedIn.start runs inside the test, and
 * SignedIn.stop after it.
 */
package com.elvalio.itelmobiledialer.voicemail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;

/** A voicemail that the server holds for the user is listed from the drawer, played, shared and deleted. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMailListJobTest {

    /**
     * ISO-8859-1 maps each character to exactly one byte, so the embedded \0 characters stay
     * single zero bytes and the array compares byte for byte with what the server serves.
     */
    static final byte[] RECORDING = "RIFF$\0\0\0WAVEfmt ".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);

    @After
    public void tearDown() {
        SignedIn.stop();
    }

    @Test
    public void theServersVoicemailIsListedPlayedSharedAndDeleted() throws Exception {
        SignedIn.start();
        // The voicemail is left before the dashboard opens, so the list's first load already finds
        // it.
        SignedIn.server.leaveVoicemailForTest("8801711111111", SignedIn.NUMBER, RECORDING);
        KloudTalkDashboardActivity home = SignedIn.home();
        VoiceMailListActivity list = Drawer.go(home, home.getString(R.string.voicemail));
        // The list loads asynchronously, so the test polls until exactly one row shows instead of
        // counting at once.
        assertTrue("the voicemail", SignedIn.await(() -> User.rows(list.recyclerView) == 1));
        View row = list.recyclerView.getChildAt(0);
        assertTrue(User.texts(row).toString(), User.texts(row).contains("8801711111111"));

        User.tap(row.findViewById(R.id.share));
        // The started activity's EXTRA_INTENT holds the share intent, and the address is read from
        // that inner intent.
        Intent share = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String address = share.getStringExtra(Intent.EXTRA_TEXT);
        try (InputStream served = new URL(address).openStream()) {
            assertArrayEquals(RECORDING, served.readAllBytes());
        }

        // the phone's player, given the recording at that address, which it takes a moment to prepare as a stream does
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(address), new ShadowMediaPlayer.MediaInfo(4000, 300));
        User.tap(row.findViewById(R.id.play));
        // Preparing takes the time set in the media info, so the player exists but plays only
        // after a wait.
        assertTrue("playing", SignedIn.await(() -> list.mediaPlayer != null && list.mediaPlayer.isPlaying()));
        // The first child is fetched again because the row may have been rebound while playing
        // began.
        View playing = list.recyclerView.getChildAt(0);
        User.seen(playing.findViewById(R.id.lldetail));
        // "00:04" comes from the 4000 ms duration registered above: 4000 ms is 4 s, shown as
        // 00:04.
        assertTrue(User.texts(playing).toString(), User.texts(playing).contains("00:04"));

        User.tap(playing.findViewById(R.id.delete));
        User.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // The wait needs both the emptied list and the server's emptied voicemails, so a row
        // removed only on screen does not pass.
        assertTrue("deleted", SignedIn.await(() -> list.recyclerView.getChildCount() == 0 && SignedIn.account.voicemails.isEmpty()));
        User.seen(list.findViewById(R.id.noVoiceMail));
    }
}
