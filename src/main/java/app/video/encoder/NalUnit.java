package app.video.encoder;

/*
 * Holds one encoded NAL unit queued for the packetizer.
 */
public class NalUnit {
    public byte data[];
    public boolean valid;
    public boolean lastInFrame;
    public long timestamp;

    /**
     * The index argument is ignored; fields start empty and invalid.
     */
    public NalUnit(@SuppressWarnings("unused") int index) {
        super();
        data = null;
        valid = false;
        lastInFrame = false;
    }
}
