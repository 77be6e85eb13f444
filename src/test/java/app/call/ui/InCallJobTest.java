/*
 * Answers app-to-app calls with a signalling peer and a local UDP socket for the call's audio,
 * then presses call-screen controls and checks what reaches the other side. SIP requests are read
 * from the peers, and audio payloads from the socket. setUp starts the session, registers the
 * peer, binds the socket and opens home. tearDown closes the socket and peer, ends the program,
 * stops the session and resets SIPProvider's static call state and hold flag. Most tests get their
 * answered call from CallsTestSupport.answeredCall, passing home, peer and socket, and they wait
 * with SigPeer.until or peer.await because effects arrive later.
 */
package app.call.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalio.itelmobiledialer.CallsTestSupport;
import com.elvalio.itelmobiledialer.appDatabase.entities.Contact;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.contact.picker.ContactPickerActivity;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivityAppRTC;
import com.elvalio.itelmobiledialer.dialogues.DialogActivity;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;
import com.elvalio.itelmobiledialer.signalling.SigPeer;
import com.elvalio.itelmobiledialer.signalling.data.CallState;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import app.media.send.AudioSendThread;

/**
 * The controls of the call screen during an app-to-app call that the user places
 * from the dial pad and the other user answers; transfer, add and merge with contacts picked in
 * the contact picker.
 */
@RunWith(RobolectricTestRunner.class)
public class InCallJobTest {

    /**
     * The dial-pad test reaches this number by picking Bangladesh and dialling 1700000002.
     */
    static final String PEER = "8801700000002";

    private final Application app = RuntimeEnvironment.getApplication();
    private KloudTalkDashboardActivity home;
    private SigPeer peer;
    private DatagramSocket media;

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
        peer = new SigPeer(SignedIn.server, PEER);
        // Port 0 lets the system choose a free loopback port. The 100 ms timeout set next keeps
        // each receive from blocking a test for long.
        media = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        media.setSoTimeout(100);
        home = SignedIn.home();
    }

    @After
    public void tearDown() {
        media.close();
        peer.close();
        SigPeer.endProgram();
        SignedIn.stop();
        // These fields are static and outlive the screen, so they go back to INITIATING and not
        // held before the next test.
        SIPProvider.callState = CallState.INITIATING;
        SIPProvider.onHold = false;
    }

    @Test
    public void muteSpeakerHoldAndTheKeypadReachTheCallAndEndCallEndsIt() throws Exception {
        CallFrameGUIActivityAppRTC screen = CallsTestSupport.answeredCall(home, peer, media);
        View shown = screen.getWindow().getDecorView();

        // Each control is tapped by its label string, and its effect is polled with until rather
        // than asserted at once.
        User.tap(shown, app.getString(R.string.mute));
        assertTrue(SigPeer.until(() -> AudioSendThread.muted));
        User.tap(shown, app.getString(R.string.speaker));
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(SigPeer.until(audio::isSpeakerphoneOn));
        // a held call sends the other party the hold tone (assets/hold.raw), not the microphone
        byte[] holdTone = SigPeer.firstPcmuFrameOf("hold.raw");
        // Checked before holding, so the match below shows the hold started the tone; the tone was
        // not being sent from the start.
        assertFalse("not held yet", SigPeer.receivesAudioStartingWith(media, holdTone));
        User.tap(shown, app.getString(R.string.hold));
        // Holding selects the mute button as well as the hold button.
        assertTrue(shown.findViewById(R.id.muteButton).isSelected() && shown.findViewById(R.id.holdButton).isSelected());
        assertTrue("hold tone", SigPeer.receivesAudioStartingWith(media, holdTone));
        User.tap(shown, app.getString(R.string.hold));
        // The second tap on hold resumes the call and clears the static onHold flag.
        assertTrue(SigPeer.until(() -> !SIPProvider.onHold));

        // the keypad's 5 goes to the other party as a telephone event
        User.tap(shown, app.getString(R.string.dialPad));
        User.tap(shown.findViewById(R.id.keyFive));
        // The audio payload must begin with event code 5, the key just pressed.
        assertTrue("DTMF 5", SigPeer.receivesAudioStartingWith(media, new byte[]{5}));
        // A second tap on the dial-pad label toggles the keypad back before the call ends.
        User.tap(shown, app.getString(R.string.dialPad));

        User.tap(shown, app.getString(R.string.end_call));
        // The peer must receive a BYE that carries this call's id.
        assertNotNull("BYE", peer.await("BYE", screen.session.callId));
        assertTrue(screen.isFinishing());
    }

    /** Video turns the audio call into a video call; the camera picture turns the camera off again. The other party is told each time. */
    @Test
    public void videoSwitchesTheAudioCallToVideoAndTheCameraPictureTurnsItOff() throws Exception {
        CallFrameGUIActivityAppRTC screen = CallsTestSupport.answeredCall(home, peer, media);
        // The id is read once so that both INFO messages can be matched against it.
        String callId = screen.session.callId;

        User.tap(screen.getWindow().getDecorView(), app.getString(R.string.video));
        // Video on is signalled with X-Status: 1 and, further down, video off with X-Status: 0.
        String on = peer.await("INFO", "X-Status: 1");
        assertNotNull("video on", on);
        assertTrue(on.contains("X-CallID: " + callId));
        assertEquals(View.VISIBLE, screen.localVideoView.getVisibility());

        // The same button, pressed through the screen's field, turns video off and hides the local
        // preview.
        User.tap(screen.videoButton);
        assertNotNull("video off", peer.await("INFO", "X-Status: 0"));
        assertEquals(View.GONE, screen.localVideoView.getVisibility());
    }

    @Test
    public void transferSendsReferAddCallInvitesTheContactAndMergeJoinsBoth() throws Exception {
        // try-with-resources closes both extra peers even when an assertion fails.
        try (SigPeer target = new SigPeer(SignedIn.server, "8801700000003"); SigPeer added = new SigPeer(SignedIn.server, "8801700000004")) {
            // both are in the phone book and use the app, as the contact sync stores them
            SigPeer.offMain(() -> {
                // offMain runs the insert off the main thread and expects a value back, hence the
                // null return.
                ContactRepo.get().insertAll(Arrays.asList(contact(target.number, "Tara"), contact(added.number, "Adam")));
                return null;
            });
            CallFrameGUIActivityAppRTC screen = CallsTestSupport.answeredCall(home, peer, media);
            View shown = screen.getWindow().getDecorView();

            User.tap(shown, app.getString(R.string.transfer));
            pick(screen, "Tara");
            // The REFER reaches the transfer target itself and names it in Refer-To.
            String refer = target.await("REFER", "Refer-To: <sip:" + target.number + "@");
            assertNotNull("REFER", refer);
            assertTrue(refer.contains(screen.session.callId));
            // The server log records the call, who transferred it and to whom. The whole log is
            // the failure message.
            assertTrue(SignedIn.serverLog.toString(), SignedIn.serverLog.stream().anyMatch(l -> l.contains(
                    "SIG: REFER of call " + screen.session.callId + " by " + SignedIn.NUMBER + " to " + target.number + ": <sip:" + target.number + "@")));

            User.tap(shown, app.getString(R.string.add_call));
            pick(screen, "Adam");
            // Adding a call sends a new INVITE to the added contact.
            assertNotNull("second INVITE", added.await("INVITE", added.number));

            User.tap(shown, app.getString(R.string.merge));
            // MERGE goes to the first peer and names the added number in Merge-To.
            String merge = peer.await("MERGE", "Merge-To: <sip:" + added.number + "@");
            assertNotNull("MERGE", merge);
            assertTrue(merge, merge.contains(screen.session.callId));
            assertTrue(SignedIn.serverLog.toString(), SignedIn.serverLog.stream().anyMatch(l -> l.contains(
                    "SIG: MERGE of call " + screen.session.callId + " by " + SignedIn.NUMBER + " to " + peer.number + ": <sip:" + added.number + "@")));
        }
    }

    /** A second call from the dial pad while the first one rings shows the call limit instead of inviting. */
    @Test
    public void aSecondCallWhileOneRingsShowsTheCallLimitInsteadOfInviting() throws Exception {
        try (SigPeer other = new SigPeer(SignedIn.server, "8801700000005")) {
            Activity pad = CallsTestSupport.openDialPad(home);
            CallsTestSupport.pickCountry(CallsTestSupport.keypad(pad), "Bangladesh");
            CallsTestSupport.dial(pad, "1700000002");
            User.tap(pad.getWindow().getDecorView(), app.getString(R.string.call));
            // The peer gets the INVITE but never answers, so the first call keeps ringing.
            assertNotNull("INVITE", peer.await("INVITE", "X-CallType: audio"));

            // A new dial pad is opened for the second call.
            pad = CallsTestSupport.openDialPad(home);
            CallsTestSupport.pickCountry(CallsTestSupport.keypad(pad), "Bangladesh");
            CallsTestSupport.dial(pad, "1700000005");
            User.tap(pad.getWindow().getDecorView(), app.getString(R.string.call));
            // startedActivity returns the Intent of the started dialog; its KEY_DIALOG_TYPE extra
            // tells which dialog it is.
            Intent dialog = SigPeer.startedActivity(DialogActivity.class);
            assertEquals(DialogActivity.DialogType.CALL_LIMIT_EXCEED, dialog.getSerializableExtra("KEY_DIALOG_TYPE"));
            // the dialog takes the place of the INVITE: the switch knows the first call only
            assertEquals(1, SignedIn.server.state.calls.size());
        }
    }

    /**
     * Builds a contact whose number, processed number and contact id are all the same number, with
     * the name as its lookup key.
     */
    static Contact contact(String number, String name) {
        return Contact.newBuilder().withNumber(number).withPrecessedNumber(number).withName(name).withLookupKey(name).withContactId(number).build();
    }

    /** Taps the contact named {@code name} in the contact picker that the call screen opened. */
    static void pick(Activity screen, String name) {
        // User.next returns the activity the call screen started, here the contact picker.
        ContactPickerActivity picker = User.next(screen);
        RecyclerView contacts = picker.findViewById(R.id.rv);
        // The picker fills later, so the name is waited for before it is tapped.
        assertTrue(name + " is listed", SigPeer.until(() -> User.find(contacts, name) != null));
        User.tap(contacts, name);
    }
}
