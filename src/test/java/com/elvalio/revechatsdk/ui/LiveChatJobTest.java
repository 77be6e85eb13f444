package com.elvalio.revechatsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import app.chat.ui2.CallReceiverFragment;
import app.chat.ui2.ChatFragment;
import app.chat.ui2.DeptFragment;
import app.chat.ui2.OfflineMessageFragment;
import app.chat.ui2.RatingFragment;
import app.chat.ui2.VoiceCallFragment;
import h.revechat.common.AppUtils;
import h.revechat.common.ConfirmationDialog;
import h.revechat.common.FileUtils;
import server.LiveChatService;

/**
 * The drawer's help row opens the live chat, which logs in at the stand-in's live chat server (the
 * "live_chat_server" setting, as SignedIn points it); with no agent online the login is refused, and the offline
 * form that the app then shows sends the visitor's message to the server and keeps it in the chat store. With an
 * agent online, Start chat on the department form opens the chat window with that agent, whose text shows in it with
 * the time it carries; the agent's voice call is answered over the socket and connects, and ending it returns to the
 * chat window. A picture and a document sent from the attach menu go up to the stand-in's file service (the
 * "live_chat_file_server" setting) and to the agent, and its Video opens the video camera once the camera is allowed;
 * an agent's document is fetched on a tap, an agent's picture shows with its thumb and is fetched whole on a tap, and
 * Close chat ends the chat at the server and shows the Feedback screen, whose tapped star reaches the agent.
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
        assertEquals(SignedIn.NUMBER, vendor.fromVisitors.get(0).get("login_id"));
        OfflineMessageFragment form = (OfflineMessageFragment) chat.getCurrentFragment();
        assertTrue(User.texts(chat.getWindow().getDecorView()).contains(chat.getString(R.string.revechatsdk_header_offline_window)));
        User.type(form.subjectField, "Billing");
        User.type(form.messageField, " Need help ");
        User.type(form.emailField, "ann@example.com");
        User.screenshot(chat, "live-chat-offline-form");
        User.tap(form.sendButton);

        assertTrue(SignedIn.await(() -> vendor.fromVisitors.size() == 2));
        assertEquals(101, ((Number) vendor.fromVisitors.get(1).get("type")).intValue());
        assertEquals("Billing", vendor.fromVisitors.get(1).get("subject"));
        assertEquals("Need help", vendor.fromVisitors.get(1).get("message"));
        assertEquals("ann@example.com", vendor.fromVisitors.get(1).get("email"));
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
        invite(vendor, "conv-1", offer);
        assertTrue(SignedIn.await(() -> chat.getCurrentFragment() instanceof CallReceiverFragment));
        assertTrue(SignedIn.await(() -> vendor.fromVisitors.stream().anyMatch(m -> m.get("stanza") instanceof Map
                && "180 ringing".equals(((Map<?, ?>) m.get("stanza")).get("header")) && "visitor-1".equals(m.get("from")))));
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

    @Test
    public void agentsCandidateSentWhileRingingConnectsTheAnsweredCall() throws Exception {
        LiveChatService vendor = SignedIn.server.liveChat;
        ReveChatActivity chat = startChat(vendor);

        // the agent's offer carries no candidate; its candidate follows on its own while the phone rings
        String offer = "v=0\r\no=- 7 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\nm=audio 9 UDP/TLS/RTP/SAVPF 111\r\na=mid:0\r\n";
        invite(vendor, "conv-2", offer);
        assertTrue(SignedIn.await(() -> chat.getCurrentFragment() instanceof CallReceiverFragment));
        assertTrue(vendor.sendToVisitor("visitor-1", new JSONObject().put("type", 256).put("stanza", new JSONObject().put("header", "candidate")
                .put("conversation_id", "conv-2").put("from", "agent-1").put("candidate", new JSONObject()
                        .put("candidate", "candidate:1 1 udp 2122260223 127.0.0.1 9 typ host").put("sdpMid", "0").put("sdpMLineIndex", 0))).toString()));
        for (int i = 0; i < 20; i++) { // two seconds for the candidate to arrive while ringing
            User.idle(50);
            Thread.sleep(50);
        }

        // the user answers: the call connects with the candidate that came while ringing
        User.tap(((CallReceiverFragment) chat.getCurrentFragment()).acceptButton);
        assertTrue(SignedIn.await(() -> stanza(vendor, "200 ok") != null));
        assertTrue("the answered call did not connect", SignedIn.await(() -> "Connected".equals(WebRTCHandler.INSTANCE.getCallStatus())));
        User.tap(((VoiceCallFragment) chat.getCurrentFragment()).endCallButton);
        assertTrue(SignedIn.await(() -> stanza(vendor, "bye") != null));
    }

    @Test
    public void filesGoBothWaysAndTheClosedChatSendsItsRating() throws Exception {
        LiveChatService vendor = SignedIn.server.liveChat;
        ReveChatActivity chat = startChat(vendor);
        RecyclerView list = ((ChatFragment) chat.getCurrentFragment()).messageList;

        // Camera from the attach menu: the camera app writes its picture where the app asked; it is uploaded with a thumb and sent to the agent
        ChatJobs.menu(chat, chat.getString(R.string.revechatsdk_common_attach_in_chat));
        User.tap(chat.getWindow().getDecorView(), chat.getString(R.string.revechatsdk_camera));
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(new File(chat.getFilesDir(), "images/captured_image.jpg"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertTrue(SignedIn.await(() -> fileSent(vendor, 1) != null));
        assertTrue(vendor.files.containsKey(fileSent(vendor, 1).get("image")) && vendor.files.containsKey(fileSent(vendor, 1).get("thumb")));

        // Documents: the picked PDF goes to the agent as it is
        ChatJobs.menu(chat, chat.getString(R.string.revechatsdk_common_attach_in_chat));
        User.tap(chat.getWindow().getDecorView(), chat.getString(R.string.revechatsdk_documents));
        File pdf = new File(chat.getCacheDir(), "invoice.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 invoice".getBytes());
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        assertTrue(SignedIn.await(() -> fileSent(vendor, 2) != null));
        assertEquals("%PDF-1.4 invoice", new String(vendor.files.get(fileSent(vendor, 2).get("image"))));
        assertTrue(vendor.fromVisitors.stream().allMatch(m -> ((Number) m.get("type")).intValue() != 117 || "agent-1".equals(m.get("to"))));

        // Video from the attach menu, before the camera is allowed: once the user allows it, the video camera opens
        shadowOf(chat.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ChatJobs.menu(chat, chat.getString(R.string.revechatsdk_common_attach_in_chat));
        User.tap(chat.getWindow().getDecorView(), chat.getString(R.string.revechatsdk_video));
        ShadowActivity.PermissionsRequest asked = shadowOf(chat).getLastRequestedPermission();
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        User.idle(50);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, shadowOf(chat).getNextStartedActivityForResult().intent.getAction());

        // the agent sends a document; the user taps its row and it is fetched from the agent's upload
        String manual = vendor.keep("manual.pdf", "%PDF-1.4 manual".getBytes());
        assertTrue(vendor.sendToVisitor("visitor-1", new JSONObject().put("type", 117).put("from", "agent-1").put("to", "visitor-1").put("time", System.currentTimeMillis())
                .put("body", new JSONObject().put("name", "manual.pdf").put("size", 1).put("image", manual).toString()).toString()));
        assertTrue(SignedIn.await(() -> User.rows(list) == 4));
        assertTrue(((ImageView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageView)).getDrawable() != null);
        User.tap(list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.imageView));
        File fetched = new File(AppUtils.getAppDirectory(chat) + "/" + chat.getString(R.string.revechatsdk_doc_receive), manual);
        assertTrue(SignedIn.await(() -> fetched.length() > 0));
        assertEquals("%PDF-1.4 manual", new String(Files.readAllBytes(fetched.toPath())));

        // the agent sends a picture with its thumb; its row shows the thumb, and a tap fetches the whole picture
        String picture = vendor.keep("photo.png", png(400, 300, Color.GREEN));
        String thumb = vendor.keep("thumb.png", png(128, 96, Color.RED));
        assertTrue(vendor.sendToVisitor("visitor-1", new JSONObject().put("type", 117).put("from", "agent-1").put("to", "visitor-1").put("time", System.currentTimeMillis())
                .put("body", new JSONObject().put("name", "photo.png").put("size", 2).put("image", picture).put("thumb", thumb).toString()).toString()));
        assertTrue(SignedIn.await(() -> User.rows(list) > 0 && list.findViewHolderForAdapterPosition(4) != null));
        ImageView shown = list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.imageView);
        User.seen(shown);
        assertEquals(Color.RED, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(64, 48));
        User.tap(shown);
        File whole = new File(FileUtils.getImagesDirectory(chat), picture);
        assertTrue(SignedIn.await(() -> whole.length() > 0));
        assertTrue(Arrays.equals(vendor.files.get(picture), Files.readAllBytes(whole.toPath())));

        // Close chat ends the chat at the server and shows the Feedback screen, which stays; the tapped star goes to the agent
        ChatJobs.menu(chat, chat.getString(R.string.revechatsdk_common_close_chat));
        User.tap(((ConfirmationDialog) ShadowDialog.getLatestDialog()).yesButton);
        assertTrue(SignedIn.await(() -> chat.getCurrentFragment() instanceof RatingFragment));
        assertTrue(SignedIn.await(() -> SignedIn.serverLog.stream().anyMatch(line -> line.contains("live chat: visitor-1 ended the chat with agent-1"))));
        assertTrue(vendor.fromVisitors.stream().anyMatch(m -> ((Number) m.get("type")).intValue() == 22 && "visitor-1".equals(m.get("from")) && "agent-1".equals(m.get("to"))));
        for (int i = 0; i < 20; i++) { // two seconds, in which an answer to the close would have reopened the chat
            User.idle(50);
            Thread.sleep(50);
        }
        assertTrue(chat.getCurrentFragment() instanceof RatingFragment);
        RatingBar stars = ((RatingFragment) chat.getCurrentFragment()).ratingBar;
        User.tap(stars);
        assertTrue(stars.getRating() > 0);
        assertTrue(SignedIn.await(() -> vendor.fromVisitors.stream().anyMatch(m -> ((Number) m.get("type")).intValue() == 102 && "agent-1".equals(m.get("to"))
                && m.containsValue(String.valueOf(stars.getRating())))));
    }

    @Test
    public void agentsTextWhileTheChatIsAwayIsNotifiedOnAChannel() throws Exception {
        LiveChatService vendor = SignedIn.server.liveChat;
        ReveChatActivity chat = startChat(vendor);

        // the user leaves the chat window; the agent's text comes as a notification, which Android 8 shows only on a channel
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(chat);
        assertTrue(vendor.sendToVisitor("visitor-1", new JSONObject().put("type", 18).put("from", "agent-1").put("to", "visitor-1")
                .put("body", "Are you there?").put("time", System.currentTimeMillis()).toString()));
        NotificationManager notifications = chat.getSystemService(NotificationManager.class);
        assertTrue(SignedIn.await(() -> shadowOf(notifications).getNotification(1) != null));
        Notification shown = shadowOf(notifications).getNotification(1);
        assertEquals("Are you there?", shown.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull("no channel", shown.getChannelId());
        assertNotNull(notifications.getNotificationChannel(shown.getChannelId()));
    }

    /** The phone's pictures: one picture, kept under a name without an extension. */
    public static class Pictures extends ContentProvider {
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void galleryPictureNamedWithoutExtensionIsSent() throws Exception {
        LiveChatService vendor = SignedIn.server.liveChat;
        ReveChatActivity chat = startChat(vendor);

        // Gallery from the attach menu: the picked picture's file is named IMG_0001, with no extension
        File picture = new File(Files.createTempDirectory("DCIM").toFile(), "IMG_0001");
        Files.write(picture.toPath(), png(400, 300, Color.BLUE));
        Pictures.path = picture.getPath();
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        ChatJobs.menu(chat, chat.getString(R.string.revechatsdk_common_attach_in_chat));
        User.tap(chat.getWindow().getDecorView(), chat.getString(R.string.revechatsdk_gallery));
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));

        assertTrue(SignedIn.await(() -> fileSent(vendor, 1) != null));
        assertTrue(vendor.files.containsKey(fileSent(vendor, 1).get("image")));
    }

    /** Help and feedback from the drawer, then Start chat, which the agent online takes: the chat window. */
    private static ReveChatActivity startChat(LiveChatService vendor) throws Exception {
        vendor.agentsOnline.add("agent-1");
        ReveChatActivity chat = Drawer.go(SignedIn.home(), "Help and feedback");
        assertTrue(SignedIn.await(() -> chat.getCurrentFragment() instanceof DeptFragment));
        User.tap(chat.getWindow().getDecorView(), chat.getString(R.string.revechatsdk_start_chat));
        assertTrue(SignedIn.await(() -> chat.getCurrentFragment() instanceof ChatFragment));
        return chat;
    }

    /** The agent calls the visitor that the server named at the login: an invite with its offer. */
    private static void invite(LiveChatService vendor, String conversation, String offer) throws Exception {
        assertTrue(vendor.sendToVisitor("visitor-1", new JSONObject().put("type", 256).put("stanza", new JSONObject().put("header", "invite")
                .put("call_type", "voice").put("conversation_id", conversation).put("from", "agent-1")
                .put("content", new JSONObject().put("sdp", offer))).toString()));
    }

    /** A PNG picture of one colour. */
    private static byte[] png(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The body of the n-th file message (type 117) that the app sent the server, or null. */
    private static Map<?, ?> fileSent(LiveChatService vendor, int n) {
        return vendor.fromVisitors.stream().filter(m -> m.get("type") instanceof Number && ((Number) m.get("type")).intValue() == 117)
                .skip(n - 1).map(m -> (Map<?, ?>) m.get("body")).findFirst().orElse(null);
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
