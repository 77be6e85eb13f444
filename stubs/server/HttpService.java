package server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in server: a small HTTP/1.1 server for the web APIs (keep-alive, Content-Length and chunked
 * bodies; a GET that asks for an upgrade goes to the WebSocketHub, or at /livechat to the LiveChatService). The JDK's own server cannot be used: the file API asks for "//UploadDownloadFile.do",
 * a target that it reads as an address with no path and refuses before any handler runs.
 */
public final class HttpService {

    /** Handles one request; false when nothing answers the path. */
    public interface Handler {
        boolean handle(WebRequest request) throws IOException;
    }

    private final StandInServer owner;
    private final ServerSocket serverSocket;
    private final Handler handler;
    /** Takes the connections that ask to become WebSockets (null: none do). */
    public volatile WebSocketHub webSockets;
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "stand-in-http");
        thread.setDaemon(true);
        return thread;
    });
    private volatile boolean running;

    public HttpService(StandInServer owner, String host, int port, Handler handler) throws IOException {
        this.owner = owner;
        this.handler = handler;
        this.serverSocket = new ServerSocket();
        serverSocket.setReuseAddress(true);
        serverSocket.bind(new InetSocketAddress(InetAddress.getByName(host), port), 50);
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public void start() {
        running = true;
        executor.execute(() -> {
            while (running) {
                try {
                    Socket socket = serverSocket.accept();
                    executor.execute(() -> serve(socket));
                } catch (IOException e) {
                    if (running) {
                        owner.log("HTTP: " + e);
                    }
                }
            }
        });
    }

    public void stop() {
        running = false;
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        executor.shutdownNow();
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(30000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            while (running) {
                String requestLine = readLine(in);
                if (requestLine == null) {
                    return;
                }
                if (requestLine.isEmpty()) {
                    continue;
                }
                String[] parts = requestLine.split(" ");
                if (parts.length < 2) {
                    return;
                }
                Map<String, String> headers = new LinkedHashMap<>();
                String line;
                while ((line = readLine(in)) != null && !line.isEmpty()) {
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                    }
                }
                if ("websocket".equalsIgnoreCase(headers.get("upgrade")) && webSockets != null) {
                    s.setSoTimeout(0);
                    if (parts[1].startsWith("/livechat")) {
                        owner.liveChat.serve(headers, in, out);
                    } else {
                        webSockets.serve(headers, in, out);
                    }
                    return;
                }
                byte[] body = readBody(in, headers);
                WebRequest request = new WebRequest(parts[0], parts[1], headers, body, out);
                try {
                    if (!handler.handle(request)) {
                        owner.log("HTTP: " + request.method + " " + request.path + ": not found");
                        request.reply(404, "text/html", "status=404".getBytes(StandardCharsets.UTF_8));
                    }
                } catch (RuntimeException e) {
                    owner.log("HTTP: " + request.path + ": " + e);
                    if (!request.replied) {
                        request.reply(500, "text/html", ("status=101,message=" + e).getBytes(StandardCharsets.UTF_8));
                    }
                }
                if ("close".equalsIgnoreCase(headers.get("connection")) || parts.length > 2 && "HTTP/1.0".equals(parts[2])) {
                    return;
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            while (true) {
                String sizeLine = readLine(in);
                if (sizeLine == null) {
                    break;
                }
                int size = Integer.parseInt(sizeLine.split(";")[0].trim(), 16);
                if (size == 0) {
                    String trailer;
                    while ((trailer = readLine(in)) != null && !trailer.isEmpty()) {
                        // trailers are not used
                    }
                    break;
                }
                body.write(readFully(in, size));
                readLine(in);
            }
            return body.toByteArray();
        }
        String length = headers.get("content-length");
        return length == null ? new byte[0] : readFully(in, Integer.parseInt(length.trim()));
    }

    private static byte[] readFully(InputStream in, int length) throws IOException {
        byte[] data = new byte[length];
        int read = 0;
        while (read < length) {
            int n = in.read(data, read, length - read);
            if (n < 0) {
                throw new IOException("body ended early");
            }
            read += n;
        }
        return data;
    }

    /** A line without its CRLF (ISO-8859-1), or null at the end of the stream. */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) >= 0) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        if (c < 0 && line.size() == 0) {
            return null;
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }
}
