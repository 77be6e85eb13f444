package app.message.parser;

/**
 * A packet put aside on MessageStack until the parser takes it up again.
 */
public class PendingPacket {
    public final long id;
    public final String key;

    public PendingPacket(long id, String key) {
        this.id = id;
        this.key = key;
    }
}
