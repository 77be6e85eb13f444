/*
 * Holds one message to send: fixed text, timestamp and kind, plus an optional label and file path
 * set after construction.
 */
package app.chat.ui2;

public class OutgoingMessage {
    public final String text;
    public final long timestamp;
    public final int kind;
    public String label;
    public String filePath;

    public OutgoingMessage(String text, long timestamp, int kind) {
        this.text = text;
        this.timestamp = timestamp;
        this.kind = kind;
    }
}
