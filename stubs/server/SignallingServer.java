package server;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in server: the provider's signalling server (SIG) on one UDP port. Every datagram is coded
 * with PacketCoder under the operator code, as SIPProvider codes it. It answers the provisioning
 * request (type 1000) with the addresses of this machine, the binary sign-up packets through
 * SignUpService, and the SIP-style requests as registrar (REGISTER with an MD5 digest), presence
 * server (PUBLISH, SUBSCRIBE, NOTIFY) and switch: it relays messages, receipts, group events and
 * calls between registered users, keeps what an offline user should get until that user
 * registers, and records each call.
 */
public final class SignallingServer {

    /** How long a SIP nonce of a 401 stays good. */
    private static final long NONCE_LIFETIME = 5 * 60 * 1000L;
    /** SmsProvider's request and the gateway's answer. */
    static final int SMS_REQUEST = 257;
    static final int SMS_REPLY = 1025;
    /** BlockListManager's block-list request (0x27). */
    static final int BLOCK_LIST_REQUEST = 0x27;

    private final StandInServer owner;
    private final ServerState state;
    private final SignUpService signUp;
    private final DatagramSocket socket;
    /** The operator code that decoded the last datagram from each address; replies use it. */
    private final Map<InetSocketAddress, String> keys = new ConcurrentHashMap<>();
    private final Map<String, Long> sipNonces = new ConcurrentHashMap<>();
    /** Call-IDs of the requests this server sent itself (their responses end here). */
    private final Set<String> ownCallIds = Collections.newSetFromMap(new LinkedHashMap<String, Boolean>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Boolean> eldest) {
            return size() > 2000;
        }
    });
    private volatile boolean running;
    private Thread thread;

    public SignallingServer(StandInServer owner, ServerState state, String host, int port) throws SocketException {
        this.owner = owner;
        this.state = state;
        this.signUp = new SignUpService(owner, state);
        try {
            this.socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(host), port));
        } catch (java.net.UnknownHostException e) {
            throw new SocketException(e.getMessage());
        }
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void start() {
        running = true;
        thread = new Thread(this::receiveLoop, "stand-in-sig");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        running = false;
        socket.close();
    }

    private void receiveLoop() {
        byte[] buffer = new byte[65535];
        while (running) {
            try {
                DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
                socket.receive(datagram);
                InetSocketAddress from = (InetSocketAddress) datagram.getSocketAddress();
                byte[] plain = decode(buffer, datagram.getLength(), from);
                if (plain == null) {
                    owner.log("SIG: dropped " + datagram.getLength() + " bytes from " + from + " (no operator code decodes them)");
                    continue;
                }
                handle(plain, from);
            } catch (Exception e) {
                if (running) {
                    owner.log("SIG: " + e);
                }
            }
        }
    }

    /** Decodes with the first operator code that gives a packet of this protocol. */
    private byte[] decode(byte[] data, int length, InetSocketAddress from) {
        List<String> candidates = new ArrayList<>();
        String known = keys.get(from);
        if (known != null) {
            candidates.add(known);
        }
        candidates.addAll(owner.operatorCodes);
        for (String key : candidates) {
            byte[] plain = PacketCoder.code(data, 0, length, key);
            if (looksPlain(plain)) {
                keys.put(from, key);
                return plain;
            }
        }
        return null;
    }

    private static boolean looksPlain(byte[] p) {
        if (p.length >= 8 && p[0] >= 'A' && p[0] <= 'Z') {
            String start = new String(p, 0, Math.min(p.length, 24), StandardCharsets.ISO_8859_1);
            return start.startsWith("SIP/2.0 ") || start.matches("(?s)[A-Z]{2,16} sip:.*");
        }
        if (p.length < 4) {
            return false;
        }
        int type = ((p[0] & 0xff) << 8) | (p[1] & 0xff);
        return type == SignUpService.PROVISIONING_REQUEST || type == SMS_REQUEST || type == E2eKeyServer.REQUEST || type == BLOCK_LIST_REQUEST
                || SignUpService.isRequestType(type);
    }

    private void handle(byte[] plain, InetSocketAddress from) {
        if (plain[0] >= 'A' && plain[0] <= 'Z') {
            handleSip(new SipMessage(plain, plain.length), from);
            return;
        }
        int type = ((plain[0] & 0xff) << 8) | (plain[1] & 0xff);
        Tlv packet = Tlv.parse(plain, plain.length);
        if (type == SignUpService.PROVISIONING_REQUEST) {
            send(provisioningReply(packet), from);
            return;
        }
        if (type == BLOCK_LIST_REQUEST) {
            // BlockListManager's list request (user in attribute 1); the block list is the API's, none is sent here
            owner.log("SIG: block-list request from " + packet.getString(1) + " not answered");
            return;
        }
        if (type == SMS_REQUEST) {
            send(smsReply(packet, from), from);
            return;
        }
        if (type == E2eKeyServer.REQUEST) {
            byte[] reply = owner.e2eKeys.handle(packet);
            if (reply != null) {
                send(reply, from);
            }
            return;
        }
        for (byte[] reply : signUp.handle(packet, from)) {
            send(reply, from);
        }
    }

    // ---- provisioning

    /**
     * The provisioning reply (type 1001, SIPProvider.applyProvisioningAttribute): the switch is
     * this socket, the billing and file server, the REST API and the WebSocket IM server are this
     * machine's HTTP port, the top-up port is the top-up service's.
     */
    private byte[] provisioningReply(Tlv request) {
        owner.log("SIG: provisioning request, operator code \"" + request.getString(1) + "\", version " + request.getString(2));
        Tlv reply = new Tlv(SignUpService.PROVISIONING_REPLY);
        reply.add(1, owner.host);
        reply.add(2, Integer.toString(port()));
        reply.add(3, "1");
        reply.add(4, "1");
        reply.add(5, owner.callThrough ? "1" : "0");
        reply.add(6, "1");
        reply.add(7, owner.billingUrl());
        reply.add(8, owner.webSocketUrl());
        for (String accessNumber : owner.accessNumbers) {
            reply.add(10, accessNumber);
        }
        if (!owner.signUpNumber.isEmpty()) {
            reply.add(11, owner.signUpNumber);
        }
        reply.add(12, owner.dialerVersion);
        reply.add(13, "1");
        reply.add(14, owner.appRtcVideo ? "1" : "0");
        reply.add(15, Integer.toString(owner.e2eSupport));
        reply.add(16, owner.apiUrl());
        reply.add(17, "8");
        reply.add(19, Integer.toString(owner.topUp.port()));
        if (!owner.updateUrl.isEmpty()) {
            reply.add(20, owner.mandatoryUpdate ? "1" : "0");
            reply.add(21, owner.updateUrl);
        }
        return reply.toBytes(false);
    }

    // ---- SMS

    /**
     * The SMS gateway (SmsProvider's type 257: 258 destination, 259 text, 263 request id, ...):
     * this machine has no phone network, so the SMS is kept in ServerState.sentSms and printed to
     * the log; the reply (1025) names the destination, the request id and a message id. The client
     * sends each request three times; it is kept once.
     */
    private byte[] smsReply(Tlv request, InetSocketAddress from) {
        String requestId = request.getString(263);
        boolean known = false;
        for (Tlv sms : state.sentSms) {
            known |= sms.getString(263).equals(requestId);
        }
        if (!known) {
            state.sentSms.add(request);
            owner.log("SIG: SMS from " + userAt(from) + " to " + request.getString(258) + ": " + request.getString(259));
        }
        byte[] packet = new Tlv(SMS_REPLY).add(258, request.getString(258)).add(263, requestId)
                .add(1050, Integer.toString(Math.abs(requestId.hashCode()))).toBytes(true);
        // the SMS answers have no length field: the attributes follow the type
        byte[] reply = new byte[packet.length - 2];
        System.arraycopy(packet, 0, reply, 0, 2);
        System.arraycopy(packet, 4, reply, 2, packet.length - 4);
        return reply;
    }

    // ---- sending

    public void send(byte[] plain, InetSocketAddress to) {
        if (to == null) {
            return;
        }
        String key = keys.get(to);
        if (key == null) {
            key = owner.operatorCodes.get(0);
        }
        byte[] coded = PacketCoder.code(plain, 0, plain.length, key);
        try {
            socket.send(new DatagramPacket(coded, coded.length, to));
        } catch (Exception e) {
            owner.log("SIG: send to " + to + " failed: " + e);
        }
    }

    private void reply(SipMessage request, int code, String reason, String extraHeaders, InetSocketAddress to) {
        send(request.response(code, reason, extraHeaders, null).bytes(), to);
    }

    /** Sends to the user's registered address, or keeps it until the user registers. */
    private void deliver(String number, SipMessage message) {
        ServerState.Account account = state.account(number);
        if (account == null) {
            return;
        }
        if (account.isOnline()) {
            send(message.bytes(), account.address);
        } else {
            state.queueFor(number, message.bytes());
        }
    }

    /** The user registered at this address, or "". */
    private String userAt(InetSocketAddress address) {
        for (ServerState.Account account : state.allAccounts()) {
            if (address.equals(account.address)) {
                return account.number;
            }
        }
        return "";
    }

    // ---- SIP

    private void handleSip(SipMessage message, InetSocketAddress from) {
        if (message.isResponse()) {
            relayResponse(message, from);
            return;
        }
        String method = message.method();
        switch (method) {
            case "REGISTER":
                register(message, from);
                break;
            case "PUBLISH":
                publish(message, from);
                break;
            case "SUBSCRIBE":
                subscribe(message, from);
                break;
            default:
                relayRequest(method, message, from);
                break;
        }
    }

    private void register(SipMessage request, InetSocketAddress from) {
        String user = request.fromUser();
        ServerState.Account account = state.account(user);
        String authorization = request.header("Authorization");
        String nonce = param(authorization, "nonce");
        Long issued = sipNonces.get(nonce);
        if (authorization.isEmpty() || issued == null || System.currentTimeMillis() - issued > NONCE_LIFETIME) {
            String fresh = ServerState.randomText(16);
            sipNonces.put(fresh, System.currentTimeMillis());
            String realm = owner.host + ":" + port();
            reply(request, 401, "Unauthorized", "WWW-Authenticate: Digest realm=\"" + realm + "\", nonce=\"" + fresh + "\", algorithm=MD5\r\n", from);
            return;
        }
        if (account == null) {
            owner.log("SIG: REGISTER of unknown user " + user);
            reply(request, 403, "Forbidden", null, from);
            return;
        }
        String realm = param(authorization, "realm");
        String uri = param(authorization, "uri");
        String expected = ServerState.md5(ServerState.md5(user + ":" + realm + ":" + account.password) + ":" + nonce + ":"
                + ServerState.md5("REGISTER:" + uri));
        if (!expected.equalsIgnoreCase(param(authorization, "response"))) {
            owner.log("SIG: REGISTER of " + user + " with a wrong password");
            reply(request, 403, "Forbidden", null, from);
            return;
        }
        int expires = request.expires(60);
        boolean wasOnline = account.isOnline();
        if (expires > 0) {
            account.address = from;
            // A little longer than asked: the client refreshes when the time is up.
            account.registeredUntil = System.currentTimeMillis() + (expires + 30) * 1000L;
            if (!request.header("X-PushToken").isEmpty()) {
                account.pushToken = request.header("X-PushToken");
            }
            if ("offline".equals(account.presence)) {
                account.presence = "online";
            }
        } else {
            account.registeredUntil = 0;
            account.presence = "offline";
            account.lastSeen = System.currentTimeMillis();
        }
        reply(request, 200, "OK", "Expires: " + expires + "\r\nContact: <sip:" + user + "@" + from.getHostString() + ":" + from.getPort() + ">\r\n", from);
        if (expires > 0) {
            if (!wasOnline) {
                owner.log("SIG: " + user + " registered from " + from);
            }
            for (byte[] queued : state.takeQueued(user)) {
                send(queued, from);
            }
        } else {
            owner.log("SIG: " + user + " unregistered");
            account.address = null;
        }
        if (wasOnline != account.isOnline()) {
            notifyWatchers(account);
        }
    }

    private static String param(String header, String name) {
        int at = header.indexOf(name + "=");
        while (at > 0 && Character.isLetterOrDigit(header.charAt(at - 1))) {
            at = header.indexOf(name + "=", at + 1);
        }
        if (at < 0) {
            return "";
        }
        int start = at + name.length() + 1;
        if (start < header.length() && header.charAt(start) == '"') {
            int end = header.indexOf('"', start + 1);
            return end < 0 ? header.substring(start + 1) : header.substring(start + 1, end);
        }
        int end = start;
        while (end < header.length() && header.charAt(end) != ',' && header.charAt(end) != ' ') {
            end++;
        }
        return header.substring(start, end);
    }

    // ---- presence

    private void publish(SipMessage request, InetSocketAddress from) {
        ServerState.Account account = registeredSender(request, from);
        if (account == null) {
            return;
        }
        String status = request.header("X-Status");
        account.presence = status.isEmpty() ? "online" : status;
        account.presenceNote = request.body();
        if ("offline".equals(account.presence)) {
            account.lastSeen = System.currentTimeMillis();
        }
        reply(request, 200, "OK", null, from);
        notifyWatchers(account);
    }

    private void subscribe(SipMessage request, InetSocketAddress from) {
        String event = request.header("Event");
        if (event.equalsIgnoreCase("Group Chat") || request.hasHeader("X-Members")) {
            groupSubscribe(request, from);
            return;
        }
        ServerState.Account subscriber = registeredSender(request, from);
        if (subscriber == null) {
            return;
        }
        List<ServerState.Account> targets = new ArrayList<>();
        // a list's subscription (the app's contacts) names the numbers in its body: "name"<number>; entries
        for (String entry : request.body().split(";")) {
            ServerState.Account listed = state.account(entry.replaceAll(".*<|>.*", "").trim());
            if (listed != null) {
                targets.add(listed);
            }
        }
        ServerState.Account account = state.account(request.requestUser());
        if (request.body().isEmpty() && account == null) {
            reply(request, 404, "Not Found", null, from);
            return;
        }
        if (request.body().isEmpty()) {
            targets.add(account);
        }
        for (ServerState.Account target : targets) {
            if (request.expires(60) > 0) {
                target.watchers.add(subscriber.number);
            }
        }
        reply(request, 200, "OK", "Expires: " + request.expires(60) + "\r\n", from);
        for (ServerState.Account target : targets) {
            sendNotify(subscriber, target);
        }
    }

    private void notifyWatchers(ServerState.Account account) {
        for (String watcher : account.watchers) {
            ServerState.Account subscriber = state.account(watcher);
            if (subscriber != null && subscriber.isOnline()) {
                sendNotify(subscriber, account);
            }
        }
    }

    /** NOTIFY to subscriber with the target's state: X-Status and the note as the body. */
    private void sendNotify(ServerState.Account subscriber, ServerState.Account target) {
        String status = target.isOnline() ? target.presence : "offline";
        String note = target.presenceNote == null ? "" : target.presenceNote;
        String headers = "Event: presence\r\nX-Status: " + status + "\r\n"
                + (target.lastSeen > 0 ? "X-LastSeen: " + target.lastSeen + "\r\n" : "");
        sendOwnRequest("NOTIFY", subscriber, target.number, headers, note);
    }

    private void sendOwnRequest(String method, ServerState.Account to, String fromUser, String headers, String body) {
        String domain = owner.host + ":" + port();
        String callId = ServerState.randomText(12) + "@" + owner.host;
        ownCallIds.add(callId);
        byte[] bodyBytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        String text = method + " sip:" + to.number + "@" + domain + " SIP/2.0\r\n"
                + "Via: SIP/2.0/UDP " + domain + ";branch=z9hG4bKsw" + ServerState.randomText(8) + "\r\n"
                + "From: <sip:" + fromUser + "@" + domain + ">;tag=sw" + ServerState.randomText(6) + "\r\n"
                + "To: <sip:" + to.number + "@" + domain + ">\r\n"
                + "Call-ID: " + callId + "\r\n"
                + "CSeq: 1 " + method + "\r\n"
                + headers
                + "Content-Length: " + bodyBytes.length + "\r\n\r\n";
        byte[] head = text.getBytes(StandardCharsets.ISO_8859_1);
        byte[] datagram = new byte[head.length + bodyBytes.length];
        System.arraycopy(head, 0, datagram, 0, head.length);
        System.arraycopy(bodyBytes, 0, datagram, head.length, bodyBytes.length);
        if (to.isOnline()) {
            send(datagram, to.address);
        }
    }

    /** The account of a request's sender, which must be registered from where it sends. */
    private ServerState.Account registeredSender(SipMessage request, InetSocketAddress from) {
        ServerState.Account account = state.account(request.fromUser());
        if (account == null || !account.isOnline() || !from.equals(account.address)) {
            reply(request, 403, "Forbidden", null, from);
            return null;
        }
        return account;
    }

    // ---- groups

    /**
     * A group is made by a SUBSCRIBE with X-Members (and joined by one without); the switch answers
     * and hands the request to every other member.
     */
    private void groupSubscribe(SipMessage request, InetSocketAddress from) {
        ServerState.Account sender = registeredSender(request, from);
        if (sender == null) {
            return;
        }
        String groupId = request.header("X-GroupID");
        if (groupId.isEmpty()) {
            groupId = request.requestUser();
        }
        String members = request.header("X-Members");
        String subject = stripQuotes(request.header("Subject"));
        ServerState.Group group = state.group(groupId, subject, sender.number);
        synchronized (group) {
            if (!subject.isEmpty()) {
                group.name = subject;
            }
            group.members.add(sender.number);
            for (String member : members.split(";")) {
                if (!member.trim().isEmpty()) {
                    group.members.add(member.trim());
                }
            }
            if (request.hasHeader("X-iTelGroupType")) {
                group.type = request.header("X-iTelGroupType");
            }
            group.e2e = request.header("X-iTelInfo").contains("e2e=1") ? 1 : 0;
        }
        owner.log("SIG: group " + groupId + " \"" + group.name + "\" members " + group.members);
        reply(request, 200, "OK", groupHeaders(group), from);
        if (!members.isEmpty()) {
            // the members learn the group's id from the switch
            if (!request.hasHeader("X-GroupID")) {
                request.addHeader("X-GroupID", groupId);
            }
            fanOut(group, sender.number, request);
        }
    }

    private String groupHeaders(ServerState.Group group) {
        synchronized (group) {
            return "Event: Group Chat\r\nX-GroupID: " + group.id + "\r\nSubject: " + group.name + "\r\nX-Members: "
                    + String.join(";", group.members) + "\r\nX-GroupCreator: " + group.creator + "\r\n"
                    + (group.type.isEmpty() ? "" : "X-iTelGroupType: " + group.type + "\r\n");
        }
    }

    private void fanOut(ServerState.Group group, String sender, SipMessage request) {
        List<String> members;
        synchronized (group) {
            members = new ArrayList<>(group.members);
        }
        for (String member : members) {
            if (!member.equals(sender)) {
                deliver(member, new SipMessage(request.text));
            }
        }
    }

    private static String stripQuotes(String value) {
        return value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"") ? value.substring(1, value.length() - 1) : value;
    }

    /** Group Info (INFO with X-GroupID) ends at the switch: the answer holds the group's state. */
    private boolean handleGroupInfo(SipMessage request, InetSocketAddress from) {
        String groupId = request.header("X-GroupID");
        if (groupId.isEmpty() || !request.header("Event").equalsIgnoreCase("Group Info")) {
            return false;
        }
        ServerState.Group group = state.groups.get(groupId);
        if (group == null) {
            reply(request, 404, "Not Found", "X-GroupID: " + groupId + "\r\n", from);
            return true;
        }
        reply(request, 200, "OK", groupHeaders(group), from);
        return true;
    }

    /**
     * A member's change of the group (UPDATE, Event: Group Chat): members added (X-Member-Status: 1)
     * or taken out (0; who leaves takes itself out), else a new subject. The switch keeps it, answers
     * with the group's state and tells every member, those added or taken out too, the subject as it
     * keeps it (without the quotes).
     */
    private void groupUpdate(SipMessage request, ServerState.Account sender, ServerState.Group group, InetSocketAddress from) {
        String status = request.header("X-Member-Status");
        List<String> told;
        SipMessage change = request;
        synchronized (group) {
            told = new ArrayList<>(group.members);
            for (String member : request.header("X-Members").split(";")) {
                if (member.trim().isEmpty()) {
                    continue;
                }
                if ("1".equals(status)) {
                    group.members.add(member.trim());
                    told.add(member.trim());
                } else if ("0".equals(status)) {
                    group.members.remove(member.trim());
                }
            }
            if (status.isEmpty()) {
                group.name = stripQuotes(request.header("Subject"));
                change = new SipMessage(request.text.replace("Subject: " + request.header("Subject"), "Subject: " + group.name));
            }
        }
        owner.log("SIG: group " + group.id + " \"" + group.name + "\" members " + group.members);
        reply(request, 200, "OK", groupHeaders(group), from);
        for (String member : new LinkedHashSet<>(told)) {
            if (!member.equals(sender.number)) {
                deliver(member, new SipMessage(change.text));
            }
        }
    }

    /**
     * Call forwarding feature codes (INFO to *22*2# query, *22*NUMBER*1# set, *22*0# disable),
     * kept per user: 200 with the number calls go to in X-Forward-To ("" when off).
     */
    private void callForwarding(SipMessage request, ServerState.Account sender, InetSocketAddress from) {
        String code = request.requestUser();
        if (code.equals("*22*0#")) {
            sender.forwardTo = "";
        } else if (code.endsWith("*1#") && code.length() > 7) {
            sender.forwardTo = code.substring(4, code.length() - 3);
        } else if (!code.equals("*22*2#")) {
            reply(request, 400, "Bad Request", null, from);
            return;
        }
        owner.log("SIG: call forwarding of " + sender.number + ": " + (sender.forwardTo.isEmpty() ? "off" : sender.forwardTo));
        reply(request, 200, "OK", "X-Forward-To: " + sender.forwardTo + "\r\n", from);
    }

    // ---- relaying

    private void relayRequest(String method, SipMessage request, InetSocketAddress from) {
        ServerState.Account sender = registeredSender(request, from);
        if (sender == null) {
            return;
        }
        if ("INFO".equals(method) && handleGroupInfo(request, from)) {
            return;
        }
        if ("INFO".equals(method) && request.requestUser().startsWith("*22*")) {
            callForwarding(request, sender, from);
            return;
        }
        String groupId = request.header("X-GroupID");
        ServerState.Group group = groupId.isEmpty() ? state.groups.get(request.requestUser()) : state.groups.get(groupId);
        if ("UPDATE".equals(method) && request.header("X-Status").equalsIgnoreCase("read")) {
            request.addInfo("seen=" + System.currentTimeMillis() + ";user=" + sender.number + ";");
        }
        if (group != null && !"INVITE".equals(method)) {
            if (!group.members.contains(sender.number)) {
                reply(request, 403, "Forbidden", null, from);
                return;
            }
            if ("UPDATE".equals(method) && request.header("Event").equalsIgnoreCase("Group Chat")) {
                groupUpdate(request, sender, group, from);
                return;
            }
            if ("MESSAGE".equals(method)) {
                reply(request, 100, "Trying", null, from);
                keep(request, sender.number, group.id, group.id);
            }
            fanOut(group, sender.number, request);
            return;
        }
        if (!groupId.isEmpty() && "MESSAGE".equals(method)) {
            reply(request, 404, "Not Found", null, from);
            return;
        }
        String target = request.requestUser();
        ServerState.Account account = state.account(target);
        switch (method) {
            case "INVITE":
                invite(request, sender, account, target, from);
                return;
            case "BYE":
            case "CANCEL":
                endCall(request.callId(), "CANCEL".equals(method) ? "cancelled" : "ended");
                break;
            case "REFER":
            case "MERGE":
                owner.log("SIG: " + method + " of call " + request.callId() + " by " + sender.number + " to " + target + ": "
                        + request.header("REFER".equals(method) ? "Refer-To" : "Merge-To"));
                break;
            default:
                break;
        }
        if (account == null) {
            reply(request, 404, "Not Found", null, from);
            return;
        }
        if (account.blocked.contains(sender.number) && ("MESSAGE".equals(method) || "INVITE".equals(method))) {
            reply(request, 100, "Trying", null, from);
            return;
        }
        if ("MESSAGE".equals(method)) {
            reply(request, 100, "Trying", null, from);
            keep(request, sender.number, target, "-1");
        }
        deliver(target, request);
    }

    /** Keeps a relayed chat message for the chat history API (BillingApi). */
    private void keep(SipMessage request, String sender, String receiver, String groupId) {
        state.relayedMessages.add(Json.of("callID", request.callId(), "sender", sender, "rcvr", receiver,
                "groupID", groupId.matches("-?\\d{1,18}") ? (Object) Long.parseLong(groupId) : groupId, "content", request.body(), "time", System.currentTimeMillis(),
                "itelInfo", request.header("X-iTelInfo"), "status", 1, "editCount", 0));
    }

    /**
     * A new call: to a registered app user it is relayed; a number without an account is a paid
     * call to the phone network, which needs balance and a gateway (this machine has none).
     */
    private void invite(SipMessage request, ServerState.Account caller, ServerState.Account callee, String target, InetSocketAddress from) {
        String callId = request.callId();
        ServerState.Call known = state.calls.get(callId);
        if (known != null) {
            // a re-INVITE within the call
            deliver(caller.number.equals(known.caller) ? known.callee : known.caller, request);
            return;
        }
        boolean video = request.header("X-CallType").equalsIgnoreCase("video");
        boolean paid = "1".equals(request.header("X-Paid")) || callee == null;
        if (callee == null) {
            String shownAs = callerId(request, caller);
            ServerState.Rate rate = state.rateFor(target);
            if (rate == null) {
                owner.log("SIG: call " + caller.number + " -> " + target + ": no rate for the number");
                reply(request, 404, "Not Found", null, from);
            } else if (caller.balance.compareTo(rate.rate) < 0) {
                owner.log("SIG: paid call " + caller.number + " as " + shownAs + " -> " + target + " refused: balance " + ServerState.money(caller.balance));
                reply(request, 402, "Payment Required", "X-Balance: " + ServerState.money(caller.balance) + "\r\n"
                        + "Reason: SIP ;cause=402;text=\"Client Does not have sufficient balance to make call\"\r\n", from);
            } else {
                owner.log("SIG: paid call " + caller.number + " as " + shownAs + " -> " + target + ": no phone network gateway on this machine");
                reply(request, 503, "Service Unavailable", null, from);
            }
            return;
        }
        ServerState.Call call = new ServerState.Call(callId, caller.number, callee.number, video, paid && !callee.isOnline());
        state.calls.put(callId, call);
        if (!callee.isOnline()) {
            owner.log("SIG: call " + caller.number + " -> " + callee.number + ": not registered");
            reply(request, 480, "Temporarily Unavailable", null, from);
            state.finishCall(call);
            return;
        }
        owner.log("SIG: call " + callId + " " + caller.number + " -> " + callee.number + (video ? " (video)" : ""));
        reply(request, 100, "Trying", null, from);
        send(request.bytes(), callee.address);
    }

    /** The caller ID that a paid call shows: the one the caller chose (P-Preferred-Identity) if it is a DID assigned to it, else its number. */
    private static String callerId(SipMessage request, ServerState.Account caller) {
        String chosen = request.header("P-Preferred-Identity").replaceAll("^<sip:|@.*$", "");
        synchronized (caller.callerIds) {
            return caller.callerIds.contains(chosen) ? chosen : caller.number;
        }
    }

    private void endCall(String callId, String how) {
        ServerState.Call call = state.calls.get(callId);
        if (call != null) {
            state.finishCall(call);
            owner.log("SIG: call " + callId + " " + how + " after " + call.durationSeconds() + " s");
        }
    }

    /**
     * A response goes back to the sender of the request, the user of its From header; a 2xx to a
     * MESSAGE carries when and to whom it was delivered.
     */
    private void relayResponse(SipMessage response, InetSocketAddress from) {
        String callId = response.callId();
        synchronized (ownCallIds) {
            if (ownCallIds.contains(callId)) {
                return;
            }
        }
        String method = response.method();
        int code = response.statusCode();
        String responder = userAt(from);
        if ("MESSAGE".equals(method) && code >= 200 && code < 300) {
            response.addInfo("delivered=" + System.currentTimeMillis() + ";user=" + responder + ";");
        }
        ServerState.Call call = state.calls.get(callId);
        if (call != null && "INVITE".equals(method)) {
            if (code >= 200 && code < 300 && call.connectTime == 0) {
                call.connectTime = System.currentTimeMillis();
                owner.log("SIG: call " + callId + " answered by " + responder);
            } else if (code >= 300) {
                endCall(callId, "declined (" + code + ")");
            }
        }
        String target = response.fromUser();
        if (target.equals(responder)) {
            // a responder that names itself in From: the request came from the other side
            target = call != null ? (responder.equals(call.caller) ? call.callee : call.caller) : response.toUser();
        }
        deliver(target, response);
    }
}
