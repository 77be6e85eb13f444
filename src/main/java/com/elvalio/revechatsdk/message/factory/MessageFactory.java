/*
 * Builds outgoing chat and call-signaling message objects; nothing here sends them. Each
 * call-signaling method pairs a ConversationMessage envelope with a ConversationStanza. The stanza
 * carries a header string, a conversation id, the sender id from
 * AppIconNotification.session.pendingMessage and the account from ClientInfo. Chat methods call
 * createHeader to set the sender, address several messages to ChatAgent's agent id, and mark each
 * kind with a numeric type. Every method reads AppIconNotification.session at call time, so that
 * session must be set before any of them runs.
 */
package com.elvalio.revechatsdk.message.factory;

import android.util.Log;

import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.revechatsdk.chat.ChatAgent;
import com.elvalio.revechatsdk.chat.ChatSession;
import com.elvalio.revechatsdk.client.ClientInfo;

import h.revechat.model.Marker;
import app.chat.signaling.ConversationMessage;
import app.chat.signaling.ConversationStanza;
import app.chat.signaling.IceCandidateContent;
import app.chat.signaling.SdpContent;
import app.model.MessageRecord;
import app.model.TextRecord;

import chat.message.AckMessage;
import chat.message.AgentMessage;
import chat.message.BaseMessage;
import chat.message.BodyMessage;
import chat.message.ChatMessage;
import chat.message.PresenceMessage;
import chat.message.ReadMessage;
import chat.message.StatusMessage;
import chat.message.TypingMessage;
import chat.message.VisitorMessage;

import java.util.Objects;

public enum MessageFactory {

    INSTANCE;

    public static final String OS = "Android";
    public static final String HOST = "Mobile App";
    public static final String URL = "support-chat.example";
    public static final String REFERRAL = "direct";

    /**
     * Answers an incoming offer: the caller's id becomes the recipient, and the stanza gets header
     * "200 ok", type "sdp" and the local SDP. Example: from "a" with conversationId "c1" gives to
     * "a", from the session id and conversation id "c1".
     */
    public ConversationMessage createAnswerRequest(String from, String conversationId,
                                                   String sdp, String callType) {

        ConversationMessage reply = new ConversationMessage();
        ConversationStanza conversationStanza = new ConversationStanza();

        SdpContent content = new SdpContent();
        content.sdp = sdp;

        String myId = AppIconNotification.session.pendingMessage;

        conversationStanza.from = myId;
        conversationStanza.to = from;
        conversationStanza.type = "sdp";
        conversationStanza.header = "200 ok";
        conversationStanza.conversationId = conversationId;
        conversationStanza.content = content;
        conversationStanza.account = ClientInfo.INSTANCE.getAccountId();
        conversationStanza.callType = callType;

        reply.from = myId;
        reply.to = from;
        reply.stanza = conversationStanza;

        return reply;
    }

    public ConversationMessage createBusyMessage(String from, String conversationId) {

        ConversationMessage busyRequest = new ConversationMessage();
        ConversationStanza busyStanza = new ConversationStanza();

        // Replies to a caller with header "486 busy"; unlike answer and ringing, it carries no
        // callType.
        busyStanza.header = "486 busy";
        busyStanza.conversationId = conversationId;
        String myId = AppIconNotification.session.pendingMessage;
        busyStanza.from = myId;
        busyStanza.to = from;
        busyStanza.account = ClientInfo.INSTANCE.getAccountId();

        busyRequest.to = from;
        busyRequest.from = myId;
        busyRequest.stanza = busyStanza;

        return busyRequest;
    }

    public ConversationMessage createByeMessage(String to, String conversationId) {

        ConversationMessage byeRequest = new ConversationMessage();
        ConversationStanza byeStanza = new ConversationStanza();

        // Ends a call with header "bye"; only addressing, conversation id and account are filled.
        byeStanza.header = "bye";
        byeStanza.conversationId = conversationId;
        String myId = AppIconNotification.session.pendingMessage;
        byeStanza.from = myId;
        byeStanza.to = to;
        byeStanza.account = ClientInfo.INSTANCE.getAccountId();

        byeRequest.to = to;
        byeRequest.from = myId;
        byeRequest.stanza = byeStanza;

        return byeRequest;
    }

    public ConversationMessage createCandidateRequest(String to, String conversationId,
                                                      IceCandidateContent candidate) {

        ConversationMessage candidateRequest = new ConversationMessage();
        ConversationStanza candidateStanza = new ConversationStanza();

        candidateStanza.header = "candidate";
        candidateStanza.conversationId = conversationId;
        // Carries one ICE candidate for the given conversation; no type or callType is set.
        candidateStanza.candidate = candidate;

        String myId = AppIconNotification.session.pendingMessage;
        candidateStanza.from = myId;
        candidateStanza.to = to;
        candidateStanza.account = ClientInfo.INSTANCE.getAccountId();

        candidateRequest.to = to;
        candidateRequest.from = myId;
        candidateRequest.stanza = candidateStanza;

        return candidateRequest;
    }

    /**
     * Returns the AckMessage with type 22, from the visitor and to the agent as the PresenceMessage
     * is addressed.
     */
    public AckMessage createChatSessionRequestPacket(String deptId) {
        PresenceMessage visitor = new PresenceMessage();
        AckMessage thread = new AckMessage();
        createHeader(visitor);
        createHeader(thread);

        // Type 21 goes on a PresenceMessage that is not returned; only the AckMessage leaves this
        // method.
        visitor.type = 21;

        String name = AppIconNotification.session.displayName;
        String customerInfo = AppIconNotification.session.serverUrl;

        visitor.to = ChatAgent.INSTANCE.getAgentId();
        thread.to = visitor.to;

        ChatSession session = ChatSession.INSTANCE;
        int selectedDept = session.getSelectedDept();
        Marker[] departments = session.getDepartments();
        // A selectedDept of -1 skips the check. Any other index outside the array throws
        // ArrayIndexOutOfBoundsException, and a null entry throws NullPointerException.
        if (departments != null && selectedDept != -1) {
            // a selected department must be present in the list
            Objects.requireNonNull(departments[selectedDept]);
        }

        thread.type = 22;

        return thread;
    }

    public TypingMessage createFeedbackSubmitRequestMessage(String rate, String feedback) {

        TypingMessage submitFeedbackReqToServer = new TypingMessage();
        createHeader(submitFeedbackReqToServer);

        submitFeedbackReqToServer.to = ChatAgent.INSTANCE.getAgentId();

        // Type 102 marks a feedback request.
        submitFeedbackReqToServer.type = 102;
        // Rate and feedback pass through as the caller's strings, unchecked.
        submitFeedbackReqToServer.rate = rate;
        submitFeedbackReqToServer.feedback = feedback;

        return submitFeedbackReqToServer;
    }

    public ConversationMessage createFlowStartedMessage(String conversationId) {

        ConversationMessage messageToServer = new ConversationMessage();
        ConversationStanza stanzaToServer = new ConversationStanza();

        stanzaToServer.header = "flow_started";
        stanzaToServer.conversationId = conversationId;
        String myId = AppIconNotification.session.pendingMessage;
        stanzaToServer.from = myId;
        // The stanza goes to the fixed recipient "server", while the envelope's to and from both
        // hold the sender id.
        String pbxNumber = "server";
        stanzaToServer.to = pbxNumber;
        stanzaToServer.account = ClientInfo.INSTANCE.getAccountId();

        messageToServer.to = myId;
        messageToServer.from = myId;
        messageToServer.stanza = stanzaToServer;

        return messageToServer;
    }

    /**
     * Sets only the sender; each caller here sets to and type afterwards.
     */
    public void createHeader(BaseMessage message) {

        ClientInfo.INSTANCE.getAccountId();

        String visitorId = AppIconNotification.session.pendingMessage;
        message.from = visitorId;
    }

    public ConversationMessage createInviteRequest(String to, String sdp, String callType) {

        ConversationMessage inviteRequest = new ConversationMessage();
        ConversationStanza conversationStanza = new ConversationStanza();

        SdpContent content = new SdpContent();
        content.sdp = sdp;

        String myId = AppIconNotification.session.pendingMessage;

        conversationStanza.from = myId;
        conversationStanza.to = to;
        conversationStanza.type = "sdp";
        conversationStanza.header = "invite";
        // The invite always sends the literal conversation id "none"; the reply builders use
        // whatever id the caller passes.
        conversationStanza.conversationId = "none";
        conversationStanza.content = content;
        conversationStanza.account = ClientInfo.INSTANCE.getAccountId();
        conversationStanza.callType = callType;

        inviteRequest.from = myId;
        inviteRequest.to = to;
        inviteRequest.stanza = conversationStanza;

        return inviteRequest;
    }

    public AgentMessage createLoginMessage() {
        AgentMessage message = new AgentMessage();
        createHeader(message);
        // Type 16; name, avatar and loginId come from the session's displayName, avatarUrl and
        // serverUrl.
        message.type = 16;

        String name = AppIconNotification.session.displayName;
        String avatarUrl = AppIconNotification.session.avatarUrl;
        String loginId = AppIconNotification.session.serverUrl;
        message.name = name;
        message.avatar = avatarUrl;
        message.loginId = loginId;

        return message;
    }

    public BodyMessage createMessagePacket(Object payload, int type) {

        BodyMessage body = new BodyMessage();
        createHeader(body);

        body.to = ChatAgent.INSTANCE.getAgentId();

        ChatAgent.INSTANCE.getAgentId();

        // The payload object and type go in exactly as given, with no check on either.
        body.body = payload;

        body.type = type;

        return body;
    }

    /**
     * record must be non-null, since its values are read from it. Type is 101.
     */
    public ChatMessage createOfflineMessageRequest(MessageRecord record) {
        ChatMessage offlineMsg = new ChatMessage();
        createHeader(offlineMsg);

        // Type 101. Mapping: firstValue to name, secondValue to email, thirdValue to account,
        // fourthValue to subject, fifthValue to message; avatar comes from the session's
        // avatarUrl.
        offlineMsg.type = 101;

        String vid = AppIconNotification.session.avatarUrl;
        String from = record.firstValue;
        offlineMsg.avatar = vid;
        offlineMsg.name = from;
        offlineMsg.email = record.secondValue;
        offlineMsg.account = record.thirdValue;
        offlineMsg.subject = record.fourthValue;
        offlineMsg.message = record.fifthValue;

        return offlineMsg;
    }

    public VisitorMessage createPingMessage() {
        VisitorMessage ping = new VisitorMessage();
        createHeader(ping);

        String agentorgroupid = AppIconNotification.session.pendingMessage;
        // The ping is addressed to the same pendingMessage id used as its sender;
        // ConnectionManager's timer sends one per tick.
        ping.to = agentorgroupid;

        Log.d("ContentValues", "To:" + ping.to);

        ping.type = 100;

        String username = AppIconNotification.session.displayName;

        return ping;
    }

    public ConversationMessage createRejectMessage(String to, String conversationId) {

        ConversationMessage rejectRequest = new ConversationMessage();
        ConversationStanza rejectStanza = new ConversationStanza();

        rejectStanza.header = "cancel";
        rejectStanza.conversationId = conversationId;
        String myId = AppIconNotification.session.pendingMessage;
        rejectStanza.from = myId;
        rejectStanza.to = to;
        rejectStanza.account = ClientInfo.INSTANCE.getAccountId();
        rejectStanza.type = "reject";

        rejectRequest.to = to;
        rejectRequest.from = myId;
        rejectRequest.stanza = rejectStanza;

        return rejectRequest;
    }

    public ConversationMessage createRingingMessage(String from, String conversationId,
                                                    String callType) {

        ConversationMessage ringingRequest = new ConversationMessage();
        ConversationStanza ringingStanza = new ConversationStanza();

        ringingStanza.header = "180 ringing";
        ringingStanza.conversationId = conversationId;
        String myId = AppIconNotification.session.pendingMessage;
        ringingStanza.from = myId;
        ringingStanza.to = from;
        ringingStanza.account = ClientInfo.INSTANCE.getAccountId();
        ringingStanza.callType = callType;

        ringingRequest.to = from;
        ringingRequest.from = myId;
        ringingRequest.stanza = ringingStanza;

        return ringingRequest;
    }

    public StatusMessage createTypingMessage(String typing) {

        StatusMessage statusMsg = new StatusMessage();
        createHeader(statusMsg);
        statusMsg.to = ChatAgent.INSTANCE.getAgentId();
        // Type 118; the typing string goes into status unchanged.
        statusMsg.type = 118;

        String name = AppIconNotification.session.displayName;
        statusMsg.status = typing;

        return statusMsg;
    }

    public ReadMessage createVCARDMessage(TextRecord record) {

        ReadMessage read = new ReadMessage();
        createHeader(read);
        // The recipient comes from record.secondText, so a null record throws
        // NullPointerException. The type is 19, and nothing else is set beyond the sender.
        String vcardRequestTo = record.secondText;
        read.to = vcardRequestTo;
        read.type = 19;
        String myName = AppIconNotification.session.avatarUrl;

        return read;
    }
}
