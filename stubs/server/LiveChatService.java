package server;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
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

import javax.imageio.ImageIO;

/**
 * Stand-in for the live chat vendor's server (the drawer's "Help and feedback" chat, the app's
 * "server_url"): a WebSocket at /livechat of the HTTP port, JSON text frames. A visitor's login
 * (type 16) is accepted with a new visitor id, {type 16, response 200, from}, while a support agent
 * is online, and refused with {type 16, response 503} while none is (the app then shows its offline
 * form); a chat request (type 22, "Start chat") is accepted by an agent online, {type 21, chatSession
 * "accepted", from the agent}, and declined with none; a type 22 from a visitor whose chat an agent
 * holds ends that chat (the app closes a chat with the same type 22); a ping (type 100) is
 * answered with type 263. Everything a visitor sends (offline messages, chat, file and call messages,
 * whose "to" names an agent, the rating) is kept in fromVisitors and logged. The chat's files go through
 * /livechat of the HTTP port too (the app's "live_chat_file_server"): a multipart upload to /upload
 * (field "datafile") is kept under a new name and answered {file: name}, with {thumb: name} of a
 * smaller copy for a picture; /files/NAME serves a kept file. Agents have no console here: a test
 * plays one (agentsOnline, keep, sendToVisitor).
 */
public final class LiveChatService {

    private final StandInServer owner;
    /** The support agents who are online; with none, a visitor's login is refused. */
    public final Set<String> agentsOnline = ConcurrentHashMap.newKeySet();
    /** What the visitors sent, oldest first. */
    public final List<Map<String, Object>> fromVisitors = new CopyOnWriteArrayList<>();
    /** The files uploaded by visitors and agents, by the name that /files/ serves them under. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, OutputStream> visitors = new ConcurrentHashMap<>();
    /** The agent that holds each visitor's chat. */
    private final Map<String, String> chats = new ConcurrentHashMap<>();
    private final AtomicInteger lastVisitor = new AtomicInteger();
    private final AtomicInteger lastFile = new AtomicInteger();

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
        } else if (type == 22 && chats.containsKey(visitor)) {
            owner.log("live chat: " + visitor + " ended the chat with " + chats.remove(visitor));
        } else if (type == 22) {
            String agent = agentsOnline.stream().findFirst().orElse(null);
            owner.log("live chat: chat request from " + visitor + (agent == null ? " declined, no agent online" : " accepted by " + agent));
            if (agent != null && !visitor.isEmpty()) {
                chats.put(visitor, agent);
            }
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

    /** Answers the chat's file upload and downloads under /livechat; false for any other path. */
    public boolean handle(WebRequest request) throws IOException {
        if ("/livechat/upload".equals(request.path) && request.files.containsKey("datafile")) {
            WebRequest.Part part = request.files.get("datafile");
            String file = keep(part.fileName, part.data);
            BufferedImage picture = ImageIO.read(new ByteArrayInputStream(part.data));
            if (picture == null) {
                request.replyJson(200, Json.of("file", file));
                return true;
            }
            int width = Math.min(picture.getWidth(), 128);
            int height = Math.max(1, picture.getHeight() * width / picture.getWidth());
            BufferedImage thumb = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D canvas = thumb.createGraphics();
            canvas.drawImage(picture, 0, 0, width, height, null);
            canvas.dispose();
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            ImageIO.write(thumb, "jpg", jpeg);
            request.replyJson(200, Json.of("file", file, "thumb", keep("thumb.jpg", jpeg.toByteArray())));
            return true;
        }
        if (request.path.startsWith("/livechat/files/") && files.containsKey(request.path.substring(16))) {
            request.reply(200, "application/octet-stream", files.get(request.path.substring(16)));
            return true;
        }
        return false;
    }

    /** Keeps an uploaded file (named fileName by its sender) and returns the name that /files/ serves it under. */
    public String keep(String fileName, byte[] data) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        String name = "file-" + lastFile.incrementAndGet() + (dot < 0 ? "" : fileName.substring(dot));
        files.put(name, data);
        owner.log("live chat: file " + name + " kept (" + data.length + " bytes)");
        return name;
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
