package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in server: the JSON signalling over WebSocket (WebSocketSignallingManager, the group call
 * screen) at /ws of the HTTP port, which provisioning names as the IM server. Login is type 0
 * {uid, pass = MD5(nonce + uid + password), nonce, imei}: without a good nonce the reply is
 * {rType 0, sts 401, nonce}, then {rType 0, sts 200}. Group calls: 200 joins the room gid (the
 * group's other members hear 201 when a room opens, the ones in it hear 200; the joiner gets
 * {rType 200, sts 200, gid}), 202 lists the running rooms of the user's groups, 250 is relayed to
 * member "to" with "uid" set to the sender, 209 (video/mic/hold) to everyone in the room, 206
 * leaves; when the last one leaves, the members hear 205 with the duration in body.dur.
 */
public final class WebSocketHub {

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final StandInServer owner;
    private final ServerState state;
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();
    private final Map<String, Set<String>> rooms = new ConcurrentHashMap<>();
    private final Map<String, Long> roomStart = new ConcurrentHashMap<>();

    public WebSocketHub(StandInServer owner, ServerState state) {
        this.owner = owner;
        this.state = state;
    }

    private final class Connection {
        final OutputStream out;
        String uid = "";
        String nonce = "";

        Connection(OutputStream out) {
            this.out = out;
        }

        synchronized void send(Map<String, Object> message) {
            try {
                byte[] payload = Json.write(message).getBytes(StandardCharsets.UTF_8);
                ByteArrayOutputStream frame = new ByteArrayOutputStream();
                frame.write(0x81);
                if (payload.length < 126) {
                    frame.write(payload.length);
                } else if (payload.length < 65536) {
                    frame.write(126);
                    frame.write(payload.length >> 8);
                    frame.write(payload.length);
                } else {
                    frame.write(127);
                    for (int i = 7; i >= 0; i--) {
                        frame.write(i >= 4 ? 0 : payload.length >>> (8 * i));
                    }
                }
                frame.write(payload);
                out.write(frame.toByteArray());
                out.flush();
            } catch (IOException e) {
                // the other side is gone; its read loop ends the connection
            }
        }
    }

    /** Answers the upgrade and serves the connection until it closes (on the caller's thread). */
    public void serve(Map<String, String> headers, InputStream in, OutputStream out) throws IOException {
        String key = headers.getOrDefault("sec-websocket-key", "");
        String accept;
        try {
            accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        String protocol = headers.get("sec-websocket-protocol");
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: " + accept
                + "\r\n" + (protocol == null ? "" : "Sec-WebSocket-Protocol: " + protocol.split(",")[0].trim() + "\r\n") + "\r\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        Connection connection = new Connection(out);
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        try {
            while (true) {
                int first = in.read();
                int second = in.read();
                if (first < 0 || second < 0) {
                    break;
                }
                int opcode = first & 0x0f;
                long length = second & 0x7f;
                if (length == 126) {
                    length = (in.read() << 8) | in.read();
                } else if (length == 127) {
                    length = 0;
                    for (int i = 0; i < 8; i++) {
                        length = (length << 8) | in.read();
                    }
                }
                byte[] mask = new byte[4];
                if ((second & 0x80) != 0) {
                    readFully(in, mask);
                }
                byte[] payload = new byte[(int) length];
                readFully(in, payload);
                if ((second & 0x80) != 0) {
                    for (int i = 0; i < payload.length; i++) {
                        payload[i] ^= mask[i % 4];
                    }
                }
                if (opcode == 8) {
                    break;
                } else if (opcode == 9) {
                    synchronized (connection) {
                        out.write(new byte[]{(byte) 0x8a, (byte) payload.length});
                        out.write(payload);
                        out.flush();
                    }
                } else if (opcode == 1 || opcode == 0) {
                    message.write(payload);
                    if ((first & 0x80) != 0) {
                        onMessage(connection, Json.object(message.toString(StandardCharsets.UTF_8)));
                        message.reset();
                    }
                }
            }
        } finally {
            if (!connection.uid.isEmpty() && connections.get(connection.uid) == connection) {
                connections.remove(connection.uid);
                for (String gid : new ArrayList<>(rooms.keySet())) {
                    leave(gid, connection.uid);
                }
            }
        }
    }

    private static void readFully(InputStream in, byte[] data) throws IOException {
        int read = 0;
        while (read < data.length) {
            int n = in.read(data, read, data.length - read);
            if (n < 0) {
                throw new IOException("connection closed");
            }
            read += n;
        }
    }

    private void onMessage(Connection connection, Map<String, Object> message) {
        int type = (int) number(message.get("type"));
        if (type == 0) {
            login(connection, message);
            return;
        }
        if (connection.uid.isEmpty()) {
            connection.send(Json.of("rType", 0, "sts", 401, "nonce", connection.nonce = ServerState.randomText(12)));
            return;
        }
        String gid = Json.string(message, "gid");
        switch (type) {
            case 200: {
                Set<String> room = rooms.computeIfAbsent(gid, key -> ConcurrentHashMap.newKeySet());
                boolean opened = room.isEmpty();
                room.add(connection.uid);
                connection.send(Json.of("rType", 200, "sts", 200, "gid", message.get("gid")));
                if (opened) {
                    roomStart.put(gid, System.currentTimeMillis());
                    owner.log("WS: group call " + gid + " opened by " + connection.uid);
                    for (String member : groupMembers(gid)) {
                        if (!member.equals(connection.uid)) {
                            sendTo(member, Json.of("type", 201, "gid", message.get("gid"), "uid", connection.uid,
                                    "video", message.containsKey("video") ? message.get("video") : 1));
                        }
                    }
                } else {
                    for (String member : room) {
                        if (!member.equals(connection.uid)) {
                            sendTo(member, withSender(message, connection.uid));
                        }
                    }
                }
                break;
            }
            case 206:
                leave(gid, connection.uid);
                connection.send(Json.of("rType", 206, "sts", 200, "gid", message.get("gid")));
                break;
            case 202: {
                List<Object> running = new ArrayList<>();
                for (String room : rooms.keySet()) {
                    if (groupMembers(room).contains(connection.uid) || rooms.get(room).contains(connection.uid)) {
                        running.add(Json.of("gid", room));
                    }
                }
                connection.send(Json.of("rType", 202, "sts", 200, "body", running));
                break;
            }
            case 250: {
                Object data = message.get("data");
                String kind = data instanceof Map ? Json.string((Map<String, Object>) data, "type") : "";
                owner.log("WS: " + kind + " from " + connection.uid + " to " + Json.string(message, "to"));
                sendTo(Json.string(message, "to"), withSender(message, connection.uid));
                break;
            }
            case 209: {
                Set<String> room = rooms.get(gid);
                if (room != null) {
                    for (String member : room) {
                        if (!member.equals(connection.uid)) {
                            sendTo(member, withSender(message, connection.uid));
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    private void login(Connection connection, Map<String, Object> message) {
        String uid = Json.string(message, "uid");
        String nonce = Json.string(message, "nonce");
        ServerState.Account account = state.account(uid);
        if (nonce.isEmpty() || !nonce.equals(connection.nonce)) {
            connection.nonce = ServerState.randomText(12);
            connection.send(Json.of("rType", 0, "sts", 401, "nonce", connection.nonce));
            return;
        }
        if (account == null || !ServerState.md5(nonce + uid + account.password).equalsIgnoreCase(Json.string(message, "pass"))) {
            owner.log("WS: login of " + uid + " refused");
            connection.send(Json.of("rType", 0, "sts", 403));
            return;
        }
        connection.uid = uid;
        connections.put(uid, connection);
        owner.log("WS: " + uid + " logged in");
        connection.send(Json.of("rType", 0, "sts", 200));
    }

    private void leave(String gid, String uid) {
        Set<String> room = rooms.get(gid);
        if (room == null || !room.remove(uid)) {
            return;
        }
        for (String member : room) {
            sendTo(member, Json.of("type", 206, "gid", gid, "uid", uid));
        }
        if (room.isEmpty()) {
            rooms.remove(gid);
            Long start = roomStart.remove(gid);
            long seconds = start == null ? 0 : (System.currentTimeMillis() - start) / 1000;
            owner.log("WS: group call " + gid + " ended after " + seconds + " s");
            List<String> told = new ArrayList<>(groupMembers(gid));
            if (!told.contains(uid)) {
                told.add(uid);
            }
            for (String member : told) {
                sendTo(member, Json.of("type", 205, "gid", gid, "body", Json.of("dur", seconds)));
            }
        }
    }

    private List<String> groupMembers(String gid) {
        ServerState.Group group = state.groups.get(gid);
        List<String> members = new ArrayList<>();
        if (group != null) {
            synchronized (group) {
                members.addAll(group.members);
            }
        }
        return members;
    }

    private void sendTo(String uid, Map<String, Object> message) {
        Connection connection = connections.get(uid);
        if (connection != null) {
            connection.send(message);
        }
    }

    private static Map<String, Object> withSender(Map<String, Object> message, String uid) {
        Map<String, Object> copy = new java.util.LinkedHashMap<>(message);
        copy.put("uid", uid);
        copy.remove("imei");
        copy.remove("pass");
        return copy;
    }

    private static double number(Object value) {
        if (value instanceof Double) {
            return (Double) value;
        }
        try {
            return value == null ? -1 : Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
