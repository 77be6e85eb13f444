/*
 * Wraps a private copy of a whole byte array or of one slice of it, plus two flags that start
 * false.
 */
package app.video.encoder;

public class PacketBuffer {
    public byte data[] = null;
    public boolean markerSet = false;
    public boolean processed = false;

    public PacketBuffer(byte data[]) {
        super();
        this.data = new byte[data.length];
        System.arraycopy(data, 0, this.data, 0, data.length);
    }

    public PacketBuffer(byte data[], int start, int length) {
        super();
        this.data = new byte[length];
        // An out-of-range start or length makes System.arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(data, start, this.data, 0, length);
    }
}
