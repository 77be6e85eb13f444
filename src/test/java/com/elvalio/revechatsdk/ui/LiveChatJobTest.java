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
import com.kloudtalk.app.User;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.chat.ui2.CallReceiverFragment;
import app.chat.ui2.DeptFragment;
import app.chat.ui2.OfflineMessageFragment;
import app.chat.ui2.VoiceCallFragment;
import h.c0.e.contacts.UserSession;

/**
 * Job 85: the drawer's help row opens the live chat, which logs in over the socket of the "server_url"
 * setting (here a loopback stand-in of the vendor that refuses the login); the offline form it then shows
 * sends the visitor's message over the socket and keeps it in the chat store. With the login accepted, an agent's
 * voice call is answered over the socket and connects.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveChatJobTest {
    private final List<JSONObject> received = new CopyOnWriteArrayList<>();
    private ServerSocket vendor;
    /** The stand-in's side of the socket, and whether it accepts the login (as visitor "visitor-1"). */
    private volatile OutputStream toApp;
    private volatile boolean acceptLogin;

    @Before
    public void setUp() throws Exception {
        SignedIn.start();
        vendor = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(this::serveOne).start();
        UserSession.putString(UserSession.KEY_SERVER_URL, "ws://127.0.0.1:" + vendor.getLocalPort() + "/");
    }

    @After
    public void tearDown() throws Exception {
        AppIconNotification.onChatClosed();
        ConnectionManager.INSTANCE.setCurrentConnectionState(ConnectionState.DISCONNECTED);
        vendor.close();
        SignedIn.stop();
        ChatJobs.closeDatabase();
    }

    @Test
    public void refusedLoginOffersOfflineFormThatSendsAndStores() throws Exception {
        KloudTalkDashboardActivity home = SignedIn.home();
        ReveChatActivity chat = Drawer.go(home, "Help and feedback");

        assertTrue(SignedIn.await(() -> chat.getCurrentFragment() instanceof OfflineMessageFragment));
        assertEquals(16, received.get(0).getInt("type"));
        OfflineMessageFragment form = (OfflineMessageFragment) chat.getCurrentFragment();
        User.type(form.subjectField, "Billing");
        User.type(form.messageField, " Need help ");
        User.type(form.emailField, "ann@example.com");
        User.tap(form.sendButton);

        assertTrue(SignedIn.await(() -> received.size() == 2));
        assertEquals(101, received.get(1).getInt("type"));
        assertEquals("", form.messageField.getText().toString());
        try (Cursor row = chat.getContentResolver().query(AppIconNotification.getChatUri(chat),
                new String[]{"message", "message_type"}, null, null, null)) {
            assertTrue(row.moveToLast());
            assertEquals("Need help", row.getString(0));
            assertEquals(1, row.getInt(1));
        }
    }

    @Test
    public void agentVoiceCallIsAnsweredOverTheSocketAndConnects() throws Exception {
        acceptLogin = true;
        KloudTalkDashboardActivity home = SignedIn.home();
        ReveChatActivity chat = Drawer.go(home, "Help and feedback");
        assertTrue(SignedIn.await(() -> chat.getCurrentFragment() instanceof DeptFragment));

        // the agent calls (type 256, an invite with its offer); the visitor accepts on the call-receiver screen
        String offer = "v=0\r\no=- 7 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=mid:0\r\n"
                + "a=candidate:1 1 udp 2122260223 127.0.0.1 9 typ host\r\n";
        sendToApp(new JSONObject().put("type", 256).put("stanza", new JSONObject().put("header", "invite")
                .put("call_type", "voice").put("conversation_id", "conv-1").put("from", "agent-1")
                .put("content", new JSONObject().put("sdp", offer))));
        assertTrue(SignedIn.await(() -> chat.getCurrentFragment() instanceof CallReceiverFragment));
        User.tap(((CallReceiverFragment) chat.getCurrentFragment()).acceptButton);

        // the app's answer ("200 ok" with its sdp) reaches the vendor, and the call connects
        assertTrue(SignedIn.await(() -> stanza("200 ok") != null));
        assertEquals("conv-1", stanza("200 ok").getString("conversation_id"));
        assertTrue(stanza("200 ok").getJSONObject("content").getString("sdp").contains("m=audio"));
        assertTrue(SignedIn.await(() -> "Connected".equals(WebRTCHandler.INSTANCE.getCallStatus())));
        assertTrue(chat.getCurrentFragment() instanceof VoiceCallFragment);
    }

    /** The stanza of the first call message the app sent with this header, or null. */
    private JSONObject stanza(String header) {
        for (JSONObject message : received) {
            JSONObject stanza = message.optJSONObject("stanza");
            if (stanza != null && header.equals(stanza.optString("header"))) return stanza;
        }
        return null;
    }

    /** Sends one text frame to the app. */
    private void sendToApp(JSONObject message) throws Exception {
        byte[] reply = message.toString().getBytes(StandardCharsets.UTF_8);
        toApp.write(reply.length < 126 ? new byte[]{(byte) 0x81, (byte) reply.length}
                : new byte[]{(byte) 0x81, 126, (byte) (reply.length >> 8), (byte) reply.length});
        toApp.write(reply);
    }

    /**
     * The vendor stand-in: takes one WebSocket, records its text frames (the app's call messages carry no "type")
     * and refuses the login (type 16), or accepts it when the case asks.
     */
    private void serveOne() {
        try (Socket socket = vendor.accept()) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            toApp = socket.getOutputStream();
            String key = "";
            for (String line; !(line = readLine(in)).isEmpty(); ) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) key = line.substring(18).trim();
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
            toApp.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                    + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            while (true) {
                int opcode = in.readUnsignedByte() & 0x0f;
                int length = in.readUnsignedByte() & 0x7f;
                if (length == 126) length = in.readUnsignedShort();
                byte[] mask = new byte[4];
                in.readFully(mask);
                byte[] payload = new byte[length];
                in.readFully(payload);
                for (int i = 0; i < length; i++) payload[i] ^= mask[i % 4];
                if (opcode == 8) return;
                JSONObject message = new JSONObject(new String(payload, StandardCharsets.UTF_8));
                received.add(message);
                if (message.optInt("type") == 16) {
                    sendToApp(acceptLogin ? new JSONObject().put("type", 16).put("response", 200).put("from", "visitor-1")
                            : new JSONObject().put("type", 16).put("response", 503));
                }
            }
        } catch (Exception e) {
            // the test closed the stand-in
        }
    }

    private static String readLine(DataInputStream in) throws Exception {
        StringBuilder line = new StringBuilder();
        for (int c; (c = in.read()) != '\n' && c >= 0; ) if (c != '\r') line.append((char) c);
        return line.toString();
    }
}
