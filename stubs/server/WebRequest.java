package server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in server: one HTTP request to the web APIs, read whole by HttpService. The client sends its forms in
 * every way Ion, Volley and HttpURLConnection allow, often with method GET: fields come from the
 * query, an urlencoded body and a multipart body alike, uploaded files from the multipart parts,
 * and JSON from a body that is one.
 */
public final class WebRequest {

    /** One uploaded file part. */
    public static final class Part {
        public final String fileName;
        public final String contentType;
        public final byte[] data;

        Part(String fileName, String contentType, byte[] data) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }

    public final String method;
    /** The path with repeated slashes joined ("//api/x" is "/api/x"). */
    public final String path;
    public final byte[] body;
    public final Map<String, String> form = new LinkedHashMap<>();
    public final Map<String, Part> files = new LinkedHashMap<>();

    private final Map<String, String> headers;
    private final OutputStream out;
    /** Set once a reply is written. */
    public boolean replied;

    /**
     * A request as HttpService read it: method, target (path and query as sent), the headers by
     * lower-case name, the body, and where the reply goes.
     */
    public WebRequest(String method, String target, Map<String, String> headers, byte[] body, OutputStream out) {
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.out = out;
        int query = target.indexOf('?');
        this.path = (query < 0 ? target : target.substring(0, query)).replaceAll("/{2,}", "/");
        readFields(query < 0 ? null : target.substring(query + 1));
        String contentType = header("Content-Type").toLowerCase();
        if (contentType.startsWith("multipart/")) {
            readMultipart(header("Content-Type"));
        } else if (contentType.contains("x-www-form-urlencoded")
                || (!contentType.contains("json") && body.length > 0 && body[0] != '{' && body[0] != '[')) {
            readFields(new String(body, StandardCharsets.UTF_8));
        }
    }

    public String header(String name) {
        String value = headers.get(name.toLowerCase());
        return value == null ? "" : value;
    }

    public String field(String name) {
        String value = form.get(name);
        return value == null ? "" : value;
    }

    /** The first of the names that the form holds, or "". */
    public String field(String... names) {
        for (String name : names) {
            if (form.containsKey(name)) {
                return form.get(name);
            }
        }
        return "";
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public Map<String, Object> json() {
        return Json.object(bodyText());
    }

    /** The user and password of a Basic Authorization header, or null. */
    public String[] basicCredentials() {
        String value = header("Authorization");
        if (!value.regionMatches(true, 0, "Basic ", 0, 6)) {
            return null;
        }
        try {
            String decoded = new String(Base64.getDecoder().decode(value.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = decoded.indexOf(':');
            return colon < 0 ? null : new String[]{decoded.substring(0, colon), decoded.substring(colon + 1)};
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private void readFields(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            form.put(key, value);
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    private void readMultipart(String contentType) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = contentType.substring(at + 9).split(";")[0].trim();
        if (boundary.startsWith("\"") && boundary.endsWith("\"")) {
            boundary = boundary.substring(1, boundary.length() - 1);
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int partStart = pos + delimiter.length;
            if (partStart + 2 <= body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break;
            }
            partStart += 2; // CRLF
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            int dataEnd = next - 2; // CRLF before the delimiter
            byte[] data = new byte[Math.max(0, dataEnd - (headersEnd + 4))];
            System.arraycopy(body, headersEnd + 4, data, 0, data.length);
            String name = headerParam(headers, "name");
            String fileName = headerParam(headers, "filename");
            if (fileName != null) {
                String partType = "application/octet-stream";
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) {
                        partType = line.substring(13).trim();
                    }
                }
                files.put(name, new Part(fileName, partType, data));
            } else if (name != null) {
                form.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String name) {
        String key = " " + name + "=\"";
        int at = headers.indexOf(key);
        if (at < 0) {
            key = ";" + name + "=\"";
            at = headers.indexOf(key);
        }
        if (at < 0) {
            return null;
        }
        int start = at + key.length();
        int end = headers.indexOf('"', start);
        return end < 0 ? null : headers.substring(start, end);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    // ---- replies

    public void reply(int code, String contentType, byte[] data) throws IOException {
        reply(code, contentType, data, "");
    }

    /** The same, with more header lines ("Name: value\r\n" each). */
    public void reply(int code, String contentType, byte[] data, String moreHeaders) throws IOException {
        String head = "HTTP/1.1 " + code + " " + (code < 300 ? "OK" : code == 404 ? "Not Found" : code == 401 ? "Unauthorized" : "Error")
                + "\r\nContent-Type: " + contentType + "\r\nContent-Length: " + data.length + "\r\n" + moreHeaders + "\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(data);
        out.flush();
        replied = true;
    }

    /** The "k=v,k=v" text replies of the .jsp APIs (text/html, as the file API's reader expects). */
    public void replyText(String text) throws IOException {
        reply(200, "text/html; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public void replyJson(int code, Object value) throws IOException {
        reply(code, "application/json; charset=UTF-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
    }
}
