package app.chat.event;

/**
 * One reaction to a chat message: who reacted, the reaction's code (-1 takes a reaction back) and
 * when.
 */
public class ReactionMessage extends JsonBaseMessage {
    public String from;
    public int code;
    public long timestamp;

    public ReactionMessage(String from, int code, long timestamp) {
        this.from = from;
        this.code = code;
        this.timestamp = timestamp;
    }
}
