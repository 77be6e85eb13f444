package com.elvalio.revechatsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.elvalio.itelmobiledialer.chat.ChatJobs;
import com.elvalio.itelmobiledialer.dashboard.Drawer;
import com.elvalio.itelmobiledialer.dashboard.KloudTalkDashboardActivity;
import com.elvalio.itelmobiledialer.dashboard.SignedIn;
import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.revechatsdk.connection.ConnectionManager;
import com.elvalio.revechatsdk.connection.ConnectionState;
import com.elvalio.revechatsdk.webrtc.WebRTCHandler;
import com.kloudtalk.app.R;
import com.kloudtalk.app.User;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import app.chat.ui2.CallReceiverFragment;
import app.chat.ui2.ChatFragment;
import app.chat.ui2.DeptFragment;
import app.chat.ui2.OfflineMessageFragment;
import app.chat.ui2.VoiceCallFragment;
import server.LiveChatService;

/**
 * Job 85: the drawer's help row opens the live chat, which logs in at the stand-in's live chat server (the
 * "live_chat_server" setting, as SignedIn points it); with no agent online the login is refused, and the offline
 * form that the app then shows sends the visitor's message to the server and keeps it in the chat store. With an
 * agent online, Start chat on the department form opens the chat window with that agent, whose text shows in it with
 * the time it carries; the agent's voice call is answered over the socket and connects, and ending it returns to the
 * chat window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveChatJobTest {

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
    }

    @After
    public void tearDown() throws Exception {
        AppIconNotification.onChatClosed();
        ConnectionManager.INSTANCE.setCurrentConnectionState(ConnectionState.DISCONNECTED);
        SignedIn.stop();
        ChatJobs.closeDatabase();
    }

    @Test
    public void refusedLoginOffersOfflineFormThatSendsAndStores() throws Exception {
        LiveChatService vendor = SignedIn.server.liveChat;
        KloudTalkDashboardActivity home = SignedIn.home();
        ReveChatActivity chat = Drawer.go(home, "Help and feedback");

        assertTrue(SignedIn.await(() -> chat.getCurrentFragment() instanceof OfflineMessageFragment));
        assertTrue(SignedIn.serverLog.stream().anyMatch(line -> line.contains("live chat: login refused, no agent online")));
        OfflineMessageFragment form = (OfflineMessageFragment) chat.getCurrentFragment();
        assertTrue(User.texts(chat.getWindow().getDecorView()).contains(chat.getString(R.string.revechatsdk_header_offline_window)));
        User.type(form.subjectField, "Billing");
        User.type(form.messageField, " Need help ");
        User.type(form.emailField, "ann@example.com");
        User.screenshot(chat, "live-chat-offline-form");
        User.tap(form.sendButton);

        assertTrue(SignedIn.await(() -> vendor.fromVisitors.size() == 2));
        assertEquals(101, ((Number) vendor.fromVisitors.get(1).get("type")).intValue());
        assertEquals("", form.messageField.getText().toString());
        assertEquals(chat.getString(R.string.revechatsdk_msg_sent), ShadowToast.getTextOfLatestToast());
        try (Cursor row = chat.getContentResolver().query(AppIconNotification.getChatUri(chat),
                new String[]{"message", "message_type"}, null, null, null)) {
            assertTrue(row.moveToLast());
            assertEquals("Need help", row.getString(0));
            assertEquals(1, row.getInt(1));
        }
    }

    @Test
    public void agentTakesTheChatWritesAndCallsAndTheEndedCallReturnsToTheChat() throws Exception {
        LiveChatService vendor = SignedIn.server.liveChat;
        vendor.agentsOnline.add("agent-1");
        KloudTalkDashboardActivity home = SignedIn.home();
        ReveChatActivity chat = Drawer.go(home, "Help and feedback");
        assertTrue(SignedIn.await(() -> chat.getCurrentFragment() instanceof DeptFragment));
        User.screenshot(chat, "live-chat-departments");

        // Start chat: the request (type 22) is taken by the agent online, and the chat window opens
        User.tap(chat.getWindow().getDecorView(), chat.getString(R.string.revechatsdk_start_chat));
        assertTrue(SignedIn.await(() -> chat.getCurrentFragment() instanceof ChatFragment
                && User.texts(chat.getWindow().getDecorView()).contains(chat.getString(R.string.revechatsdk_agent_join_chat))));
        assertTrue(SignedIn.serverLog.stream().anyMatch(line -> line.contains("live chat: chat request from visitor-1 accepted by agent-1")));

        // the agent writes; the text shows with the time the message carries
        long sent = System.currentTimeMillis() - 2 * 60 * 60 * 1000;
        assertTrue(vendor.sendToVisitor("visitor-1", new JSONObject().put("type", 18).put("from", "agent-1").put("to", "visitor-1")
                .put("body", "Hello Ann, how can I help?").put("time", sent).toString()));
        assertTrue(SignedIn.await(() -> User.texts(chat.getWindow().getDecorView()).contains("Hello Ann, how can I help?")));
        assertTrue(User.texts(chat.getWindow().getDecorView()).contains(new SimpleDateFormat("hh:mm aa", Locale.US).format(new Date(sent))));
        User.screenshot(chat, "live-chat-agent-text");

        // the agent calls the visitor that the server named at the login (an invite with its offer); the visitor accepts
        String offer = "v=0\r\no=- 7 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=mid:0\r\n"
                + "a=candidate:1 1 udp 2122260223 127.0.0.1 9 typ host\r\n";
        assertTrue(vendor.sendToVisitor("visitor-1", new JSONObject().put("type", 256).put("stanza", new JSONObject().put("header", "invite")
                .put("call_type", "voice").put("conversation_id", "conv-1").put("from", "agent-1")
                .put("content", new JSONObject().put("sdp", offer))).toString()));
        assertTrue(SignedIn.await(() -> chat.getCurrentFragment() instanceof CallReceiverFragment));
        User.tap(((CallReceiverFragment) chat.getCurrentFragment()).acceptButton);

        // the app's answer ("200 ok" with its sdp) reaches the agent at the server, and the call connects
        assertTrue(SignedIn.await(() -> stanza(vendor, "200 ok") != null));
        assertEquals("conv-1", stanza(vendor, "200 ok").get("conversation_id"));
        assertTrue(((Map<?, ?>) stanza(vendor, "200 ok").get("content")).get("sdp").toString().contains("m=audio"));
        assertTrue(SignedIn.await(() -> "Connected".equals(WebRTCHandler.INSTANCE.getCallStatus())));
        assertTrue(chat.getCurrentFragment() instanceof VoiceCallFragment);

        // the user ends the call: the agent gets its bye, and the chat window shows the agent's text and the ended call
        User.tap(((VoiceCallFragment) chat.getCurrentFragment()).endCallButton);
        assertTrue(SignedIn.await(() -> chat.getCurrentFragment() instanceof ChatFragment
                && User.texts(chat.getWindow().getDecorView()).contains(chat.getString(R.string.revechatsdk_voice_call_ended))));
        assertTrue(SignedIn.await(() -> stanza(vendor, "bye") != null));
        assertTrue(User.texts(chat.getWindow().getDecorView()).contains("Hello Ann, how can I help?"));
        User.screenshot(chat, "live-chat-call-ended");
    }

    /** The stanza of the first call message the app sent the server with this header, or null. */
    private static Map<?, ?> stanza(LiveChatService vendor, String header) {
        for (Map<String, Object> message : vendor.fromVisitors) {
            if (message.get("stanza") instanceof Map && header.equals(((Map<?, ?>) message.get("stanza")).get("header"))) {
                return (Map<?, ?>) message.get("stanza");
            }
        }
        return null;
    }
}
