package server;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in server: one SIP-style text datagram of the signalling channel (SIPProvider,
 * MessageManager), kept as its text (ISO-8859-1, so a coded body passes unchanged) with readers for
 * the start line and the headers, and the few edits the switch makes before relaying it.
 */
public final class SipMessage {

    public String text;

    public SipMessage(byte[] data, int length) {
        this.text = new String(data, 0, length, StandardCharsets.ISO_8859_1);
    }

    public SipMessage(String text) {
        this.text = text;
    }

    public byte[] bytes() {
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }

    public boolean isResponse() {
        return text.startsWith("SIP/2.0");
    }

    /** The status code of a response, or 0. */
    public int statusCode() {
        try {
            return Integer.parseInt(text.substring(8, 11));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The method of a request ("INVITE"), or of the request a response answers (from CSeq). */
    public String method() {
        if (isResponse()) {
            String cseq = header("CSeq");
            int space = cseq.lastIndexOf(' ');
            return space >= 0 ? cseq.substring(space + 1).trim() : cseq;
        }
        int space = text.indexOf(' ');
        return space > 0 ? text.substring(0, space) : "";
    }

    /** The user of the request line ("sip:USER@host"). */
    public String requestUser() {
        int end = text.indexOf("\r\n");
        String line = end >= 0 ? text.substring(0, end) : text;
        return userOf(line);
    }

    /**
     * The value of the first header line with this name, without the "\r\n"; "" when there is
     * none. Header lines are matched at the start of a line, so "To" does not find "X-To".
     */
    public String header(String name) {
        String key = "\r\n" + name + ":";
        int headersEnd = headersEnd();
        int at = text.indexOf(key);
        if (at < 0 || at > headersEnd) {
            return "";
        }
        int start = at + key.length();
        int end = text.indexOf("\r\n", start);
        return text.substring(start, end < 0 ? text.length() : end).trim();
    }

    public boolean hasHeader(String name) {
        int at = text.indexOf("\r\n" + name + ":");
        return at >= 0 && at <= headersEnd();
    }

    public String fromUser() {
        return userOf(header("From"));
    }

    public String toUser() {
        return userOf(header("To"));
    }

    public String callId() {
        return header("Call-ID");
    }

    public int expires(int defaultValue) {
        String value = header("Expires");
        try {
            return value.isEmpty() ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public String body() {
        int at = text.indexOf("\r\n\r\n");
        return at < 0 ? "" : text.substring(at + 4);
    }

    /**
     * Adds a header line before Content-Length (or before the blank line), after the addressing
     * headers that the client reads first.
     */
    public void addHeader(String name, String value) {
        String line = name + ": " + value + "\r\n";
        int at = text.indexOf("\r\nContent-Length:");
        if (at < 0 || at > headersEnd()) {
            at = headersEnd();
        }
        if (at < 0) {
            text = text + "\r\n" + line;
            return;
        }
        text = text.substring(0, at + 2) + line + text.substring(at + 2);
    }

    /** Adds "key=value;" pairs to the X-iTelInfo header, making one if there is none. */
    public void addInfo(String pairs) {
        String key = "\r\nX-iTelInfo:";
        int at = text.indexOf(key);
        if (at >= 0 && at <= headersEnd()) {
            int end = text.indexOf("\r\n", at + key.length());
            String value = text.substring(at + key.length(), end).trim();
            if (!value.isEmpty() && !value.endsWith(";")) {
                value += ";";
            }
            text = text.substring(0, at) + key + " " + value + pairs + text.substring(end);
        } else {
            addHeader("X-iTelInfo", pairs);
        }
    }

    private int headersEnd() {
        int at = text.indexOf("\r\n\r\n");
        return at < 0 ? text.length() : at;
    }

    /** "sip:USER@host" anywhere in the value gives USER; "" when there is none. */
    public static String userOf(String value) {
        int sip = value.indexOf("sip:");
        if (sip < 0) {
            return "";
        }
        int start = sip + 4;
        int end = start;
        while (end < value.length() && "@>;: ".indexOf(value.charAt(end)) < 0) {
            end++;
        }
        return value.substring(start, end);
    }

    /** A response to this request with the request's addressing headers and extra header lines. */
    public SipMessage response(int code, String reason, String extraHeaders, String body) {
        StringBuilder sb = new StringBuilder();
        sb.append("SIP/2.0 ").append(code).append(' ').append(reason).append("\r\n");
        for (String name : new String[]{"Via", "From", "To", "Call-ID", "CSeq"}) {
            if (hasHeader(name)) {
                String value = header(name);
                if ("To".equals(name) && !value.contains("tag=")) {
                    value += ";tag=sw" + Integer.toHexString(callId().hashCode());
                }
                sb.append(name).append(": ").append(value).append("\r\n");
            }
        }
        if (extraHeaders != null) {
            sb.append(extraHeaders);
        }
        byte[] bodyBytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.ISO_8859_1);
        sb.append("Content-Length: ").append(bodyBytes.length).append("\r\n\r\n");
        if (body != null) {
            sb.append(body);
        }
        return new SipMessage(sb.toString());
    }
}
