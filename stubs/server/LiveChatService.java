package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the live chat vendor's server (the drawer's "Help and feedback" chat, the app's
 * "server_url"): a WebSocket at /livechat of the HTTP port, JSON text frames. A visitor's login
 * (type 16) is accepted with a new visitor id, {type 16, response 200, from}, while a support agent
 * is online, and refused with {type 16, response 503} while none is (the app then shows its offline
 * form); a chat request (type 22, "Start chat") is accepted by an agent online, {type 21, chatSession
 * "accepted", from the agent}, and declined with none; a ping (type 100) is answered with type 263.
 * Everything a visitor sends (offline messages, chat and call messages, whose "to" names an agent) is
 * kept in fromVisitors and logged. Agents have no console here: a test plays one (agentsOnline,
 * sendToVisitor).
 */
public final class LiveChatService {

    private final StandInServer owner;
    /** The support agents who are online; with none, a visitor's login is refused. */
    public final Set<String> agentsOnline = ConcurrentHashMap.newKeySet();
    /** What the visitors sent, oldest first. */
    public final List<Map<String, Object>> fromVisitors = new CopyOnWriteArrayList<>();
    private final Map<String, OutputStream> visitors = new ConcurrentHashMap<>();
    private final AtomicInteger lastVisitor = new AtomicInteger();

    public LiveChatService(StandInServer owner) {
        this.owner = owner;
    }

    /** Answers the upgrade and serves the visitor's socket until it closes (on the caller's thread). */
    public void serve(Map<String, String> headers, InputStream in, OutputStream out) throws IOException {
        String accept;
        try {
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(
                    (headers.getOrDefault("sec-websocket-key", "") + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: " + accept + "\r\n\r\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        String visitor = "";
        try {
            while (true) {
                int first = in.read();
                int second = in.read();
                if (first < 0 || second < 0 || (first & 0x0f) == 8) {
                    break;
                }
                long length = second & 0x7f;
                for (int i = 0, n = length == 126 ? 2 : length == 127 ? 8 : 0; i < n; i++) {
                    length = (i == 0 ? 0 : length << 8) | in.read();
                }
                byte[] mask = new byte[4];
                byte[] payload = new byte[(int) length];
                if ((second & 0x80) != 0) {
                    readFully(in, mask);
                }
                readFully(in, payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                if ((first & 0x0f) == 1) {
                    visitor = onMessage(visitor, out, Json.object(new String(payload, StandardCharsets.UTF_8)));
                }
            }
        } finally {
            visitors.remove(visitor, out);
        }
    }

    /** Handles one message of the visitor's socket; returns the visitor's id (empty before a login). */
    private String onMessage(String visitor, OutputStream out, Map<String, Object> message) throws IOException {
        int type = message.get("type") instanceof Number ? ((Number) message.get("type")).intValue() : -1;
        if (type == 100) {
            send(out, Json.of("type", 263));
            return visitor;
        }
        fromVisitors.add(message);
        if (type == 16) {
            if (agentsOnline.isEmpty()) {
                owner.log("live chat: login refused, no agent online");
                send(out, Json.of("type", 16, "response", 503));
                return visitor;
            }
            visitor = "visitor-" + lastVisitor.incrementAndGet();
            visitors.put(visitor, out);
            owner.log("live chat: " + visitor + " logged in, agents online " + agentsOnline);
            send(out, Json.of("type", 16, "response", 200, "from", visitor));
        } else if (type == 22) {
            String agent = agentsOnline.stream().findFirst().orElse(null);
            owner.log("live chat: chat request from " + visitor + (agent == null ? " declined, no agent online" : " accepted by " + agent));
            send(out, agent == null ? Json.of("type", 21, "chatSession", "declined", "to", visitor)
                    : Json.of("type", 21, "chatSession", "accepted", "from", agent, "to", visitor));
        } else if (message.get("stanza") instanceof Map) {
            Map<String, Object> stanza = (Map<String, Object>) message.get("stanza");
            owner.log("live chat: " + Json.string(stanza, "header") + " from " + visitor + " to " + Json.string(message, "to"));
        } else {
            owner.log("live chat: message type " + type + " from " + (visitor.isEmpty() ? "a visitor" : visitor)
                    + (type == 101 ? " (an offline message, kept for the agents)" : ""));
        }
        return visitor;
    }

    /** Sends an agent's message (JSON text) to the visitor's socket; false when the visitor is not connected. */
    public boolean sendToVisitor(String visitor, String json) throws IOException {
        OutputStream out = visitors.get(visitor);
        if (out == null) {
            return false;
        }
        owner.log("live chat: to " + visitor + ": " + json);
        send(out, json);
        return true;
    }

    private static void send(OutputStream out, Object message) throws IOException {
        byte[] payload = (message instanceof String ? (String) message : Json.write(message)).getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x81);
        if (payload.length < 126) {
            frame.write(payload.length);
        } else {
            frame.write(126);
            frame.write(payload.length >> 8);
            frame.write(payload.length);
        }
        frame.write(payload);
        synchronized (out) {
            out.write(frame.toByteArray());
            out.flush();
        }
    }

    private static void readFully(InputStream in, byte[] data) throws IOException {
        for (int read = 0, n; read < data.length; read += n) {
            if ((n = in.read(data, read, data.length - read)) < 0) {
                throw new IOException("connection closed");
            }
        }
    }
}
