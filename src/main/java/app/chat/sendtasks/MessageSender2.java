package app.chat.sendtasks;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;
import com.elvalio.itelmobiledialer.chat.chatWindow.group.Group;
import com.elvalio.itelmobiledialer.service.dialerService.MessageBag;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import app.broadcast.BroadcastSender;
import app.chat.ChatMessage;
import app.chat.ui.actions.LocationFinder;
import app.dialer.model.SessionSettings;
import app.dialer.ui.AppContextHolder;
import app.dialer.ui.TagLogger;
import chat.messageops.PendingSearchState;
import h.c0.e.contacts.UserSession;

/**
 * Sends the chat messages of one conversation, the one the chat window (or a notification reply,
 * a forward) made current through a SendRequest. Each message is written to the message log and
 * handed to DialerService as a MessageBag on the dialer intent; DialerService passes it to the
 * signalling server.
 */
public final class MessageSender2 {

    public static final TagLogger logger = new TagLogger("MessageSender2");

    private static MessageSender2 instance;

    /**
     * Number of the peer, or id of the group, that messages go to.
     */
    public String recipient;
    public String chatId;
    public String typingTo;
    public String conversationId;
    public boolean isGroup;
    public boolean isGroupChat;
    public boolean isEncrypted;
    public boolean isBroadcast;
    /**
     * End-to-end flag as the message bags carry it (count 1 or 0).
     */
    public boolean quantityFlag;
    public Group group;
    /**
     * Burn (disappearing) timer of the conversation; 0 when none is set.
     */
    public long burnTimeMillis;
    /**
     * The request that made the conversation current, and a snapshot of it for forwarding.
     */
    public SendRequest pendingRequest;
    public SendData data = new SendData();

    /**
     * Text of each message between its log entry and its hand-over, by call id.
     */
    private final Map<String, String> outgoing = new HashMap<>();
    private final Random random = new Random();

    private MessageSender2() {
    }

    public static synchronized MessageSender2 getInstance() {
        if (instance == null) {
            instance = new MessageSender2();
        }
        return instance;
    }

    public static MessageSender2 get() {
        return getInstance();
    }

    /**
     * Makes a conversation current. The same request may name its fields in several ways, as its
     * callers do (target or recipient, isGroup or isGroupChat, and the secure flags).
     */
    public class SendRequest {
        public String target;
        public String recipient;
        public boolean isGroup;
        public boolean isGroupChat;
        public com.elvalio.itelmobiledialer.appDatabase.entities.Group group;
        public boolean isBroadcast;
        public boolean secure;
        public boolean encrypted;
        public boolean isEncrypted;
        public boolean isSecret;
        public boolean isVideo;
        public Bundle extras;

        public void send() {
            apply(this);
        }

        public void dispatch() {
            apply(this);
        }
    }

    /**
     * A SendRequest made by a notification reply.
     */
    public class Conversation extends SendRequest {
        public void apply() {
            send();
        }
    }

    /**
     * The conversation as it was when taken, to be made current again with send(SendData).
     */
    public static final class SendData {
        public String recipient;
        public boolean isGroup;
        public boolean isEncrypted;
        public boolean isBroadcast;
        public com.elvalio.itelmobiledialer.appDatabase.entities.Group group;
        public SendRequest request;
    }

    private void apply(SendRequest request) {
        String target = !TextUtils.isEmpty(request.target) ? request.target : request.recipient;
        boolean group = request.isGroup || request.isGroupChat;
        boolean secure = request.secure || request.isEncrypted || request.isSecret;
        pendingRequest = request;
        recipient = target;
        chatId = target;
        typingTo = target;
        conversationId = target;
        isGroup = group;
        isGroupChat = group;
        isEncrypted = secure;
        quantityFlag = secure;
        isBroadcast = request.isBroadcast;
        this.group = request.group != null ? new Group(request.group) : null;
        SendData snapshot = new SendData();
        snapshot.recipient = target;
        snapshot.isGroup = group;
        snapshot.isEncrypted = secure;
        snapshot.isBroadcast = request.isBroadcast;
        snapshot.group = request.group;
        snapshot.request = request;
        data = snapshot;
        burnTimeMillis = 0L;
        flush();
    }

    /**
     * Makes an earlier conversation current again.
     */
    public void send(SendData sendData) {
        if (sendData != null && sendData.request != null) {
            apply(sendData.request);
        }
    }

    public void restorePendingRequest(SendRequest request) {
        if (request != null) {
            apply(request);
        }
    }

    public void reset() {
        pendingRequest = null;
        recipient = null;
        chatId = null;
        typingTo = null;
        conversationId = null;
        isGroup = false;
        isGroupChat = false;
        isEncrypted = false;
        quantityFlag = false;
        isBroadcast = false;
        group = null;
        burnTimeMillis = 0L;
        data = new SendData();
    }

    /**
     * Reloads the burn timer of the conversation.
     */
    public void flush() {
        if (!TextUtils.isEmpty(recipient)) {
            Executor.ex(new BurnTimerLoader(this));
        }
    }

    // ---- message log ----

    private String newCallId() {
        return System.currentTimeMillis() + UserSession.getUserNumber() + Math.abs(random.nextInt());
    }

    /**
     * A message-log row of an outgoing message of the current conversation.
     */
    private SessionSettings newRecord(String content, String callId) {
        SessionSettings record = new SessionSettings();
        record.authToken = callId;
        record.username = content;
        record.serverHost = isGroup ? recipient : "";
        record.serverPort = isGroup ? "" : recipient;
        record.lastSyncTime = System.currentTimeMillis();
        record.startPriority = 0;
        record.defaultPriority = 0;
        record.maxPriority = 0;
        record.locale = callId;
        record.sentCount = isEncrypted ? 1 : 0;
        record.lastMessageId = burnTimeMillis;
        return record;
    }

    private boolean hasRecipient() {
        if (TextUtils.isEmpty(recipient)) {
            logger.logError("no conversation to send to");
            return false;
        }
        return true;
    }

    private MessageBag.Builder newBag(String content, String callId) {
        MessageBag.Builder builder = MessageBag.builder();
        if (isGroup) {
            builder.number = recipient;
            builder.groupId = recipient;
        } else {
            builder.name = recipient;
        }
        builder.content = content;
        builder.messageText = content;
        builder.callId = callId;
        builder.ocid = callId;
        builder.setCount(quantityFlag ? 1 : 0);
        builder.burnTimeMillis = burnTimeMillis;
        builder.timestamp = System.currentTimeMillis();
        return builder;
    }

    private void broadcast(String key, MessageBag bag) {
        Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
        intent.putExtra(key, bag);
        BroadcastSender.send(intent);
    }

    // ---- text ----

    /**
     * Sends a text message of the current conversation (as a quote reply while a quote is
     * pending). DialerService logs it once the signalling layer has given it its call id.
     */
    public void sendText(String text) {
        if (TextUtils.isEmpty(text) || !hasRecipient()) {
            return;
        }
        String callId = newCallId();
        outgoing.put(callId, text);
        sendMessage(callId, callId);
    }

    public void sendMessage(String text) {
        sendText(text);
    }

    public void sendJson(String json) {
        sendText(json);
    }

    public void sendPollMessage(String json) {
        sendText(json);
    }

    public void sendLocation(String locationMessage) {
        sendText(locationMessage);
    }

    /**
     * Sends a point picked on the map as "location:{{lat,lng}}", the form the chat rows read
     * (ChatMessageParser.parseLocation).
     */
    public void sendLocation(com.google.android.gms.maps.model.LatLng latLng) {
        if (latLng != null) {
            sendText("location:{{" + latLng.latitude + "," + latLng.longitude + "}}");
        }
    }

    /**
     * Sends a JSON body that refers to another message (a poll vote or a reaction) as a reply
     * quoting it, so that it carries that message's id; DialerService logs it.
     */
    private void sendReference(String json, String messageId) {
        if (TextUtils.isEmpty(json) || !hasRecipient()) {
            return;
        }
        Executor.ex(new QuoteReplyTask(this, messageId, json));
    }

    public void sendPollVote(String json, String messageId) {
        sendReference(json, messageId);
    }

    public void sendReaction(String json, String messageId) {
        sendReference(json, messageId);
    }

    /**
     * Called by the log tasks once a message is logged: hands it to the service, as a quote reply
     * while a quote is pending.
     */
    public void sendMessage(String ocid, String callId) {
        String text = outgoing.remove(callId);
        if (text == null) {
            return;
        }
        if (PendingSearchState.pendingFlag && !TextUtils.isEmpty(PendingSearchState.pendingText)) {
            String quotedOcid = PendingSearchState.pendingText;
            PendingSearchState.clear();
            Executor.ex(new QuoteReplyTask(this, quotedOcid, text));
            return;
        }
        if (group != null && (isBroadcast || group.groupType == 4)) {
            // A broadcast list (a group of type 4): the text stays in the list's chat and goes to each member as a
            // message of its own.
            SessionSettings record = newRecord(text, callId);
            Executor.ex(() -> MessageRepo.get().createMessageLog(record));
            for (String member : group.allOtherMembersNumberButMe) {
                MessageBag.Builder builder = MessageBag.builder();
                builder.name = member;
                builder.content = text;
                builder.callId = newCallId();
                builder.ocid = builder.callId;
                builder.timestamp = System.currentTimeMillis();
                broadcast("outgoingmessage", builder.build());
            }
            return;
        }
        broadcast(isGroup ? "outgoinggroupmessage" : "outgoingmessage", newBag(text, callId).build());
    }

    /**
     * Sends a text that the server delivers at timestamp; DialerService logs it with that time.
     */
    public void sendMessage(String key, String text, long timestamp, boolean recurring) {
        if (TextUtils.isEmpty(text) || !hasRecipient()) {
            return;
        }
        String callId = newCallId();
        MessageBag.Builder builder = newBag(text, callId);
        builder.sentTime = timestamp;
        builder.flagged = recurring;
        broadcast(key, builder.build());
    }

    public void scheduleMessage(String text, long timestamp, boolean recurring) {
        sendMessage(isGroup ? "outgoinggroupfuturemessage" : "outgoingfuturemessage", text, timestamp, recurring);
    }

    /**
     * Sends the new text of an edited message under its own call id.
     */
    public void sendEdit(String key, String text, ChatMessage message, boolean group) {
        MessageBag.Builder builder = newBag(text, message.callId);
        builder.ocid = message.ocid;
        broadcast(key, builder.build());
    }

    public void sendFutureEdit(String key, String text, ChatMessage message, boolean group, long timestamp, boolean burn) {
        MessageBag.Builder builder = newBag(text, message.callId);
        builder.ocid = message.ocid;
        builder.sentTime = timestamp;
        if (!burn) {
            builder.burnTimeMillis = 0L;
        }
        broadcast(key, builder.build());
    }

    public void resendMessage(ChatMessage message) {
        if (message == null || TextUtils.isEmpty(message.content)) {
            return;
        }
        MessageBag.Builder builder = newBag(message.content, message.callId);
        builder.ocid = message.ocid;
        broadcast(isGroup ? "outgoinggroupmessage" : "outgoingmessage", builder.build());
    }

    // ---- location ----

    /**
     * Asks the peer for its location.
     */
    public void sendLocationRequest() {
        sendText("askLocation:{{{" + System.currentTimeMillis() + "}}}");
    }

    /**
     * Finds this device's location and sends it.
     */
    public void requestLocation() {
        new LocationFinder().locateForReceiver(AppContextHolder.getInstance().context, new LocationFetchCallback(this));
    }

    // ---- files ----

    /**
     * Logs a file message and has DialerService upload the file and announce it.
     */
    public void sendFile(String filePath, String caption) {
        sendFile(filePath, caption, 0L);
    }

    private void sendFile(String filePath, String caption, long sendAt) {
        if (TextUtils.isEmpty(filePath) || !hasRecipient()) {
            return;
        }
        String text = caption == null ? "" : caption;
        String callId = newCallId();
        String content = "senderSendFILESender:{{{" + filePath + ":::::" + text + "}}}";
        SessionSettings record = newRecord(content, callId);
        record.refreshToken = filePath;
        if (sendAt > 0) {
            record.sessionTimeout = sendAt;
        }
        outgoing.put(callId, filePath);
        Executor.ex(new SaveMessageLogTask(this, record, callId, text));
    }

    public void sendFile(String filePath) {
        sendFile(filePath, "");
    }

    public void sendFileWithCaption(String filePath, String caption) {
        sendFile(filePath, caption);
    }

    public void uploadFile(String filePath, String caption) {
        sendFile(filePath, caption);
    }

    public void resendFile(String filePath, String caption, long fileId, boolean encrypted) {
        sendFile(filePath, caption);
    }

    public void sendScheduledFile(String filePath, String caption, long sendAt, boolean burn) {
        sendFile(filePath, caption, sendAt);
    }

    public void sendAudio(String filePath) {
        sendFile(filePath, "");
    }

    public void sendAudioFile(String filePath) {
        sendFile(filePath, "");
    }

    /**
     * Called by the log tasks once a file message is logged.
     */
    public void sendWithCaption(String ocid, String caption, String callId) {
        String filePath = outgoing.remove(callId);
        if (filePath == null) {
            return;
        }
        MessageBag.Builder builder = MessageBag.builder();
        builder.groupId = isGroup ? recipient : "";
        builder.number = isGroup ? "" : recipient;
        builder.isGroup = isGroup;
        builder.filePath = filePath;
        builder.messageId = callId;
        builder.caption = caption;
        broadcast("fileupload", builder.build());
    }
}
