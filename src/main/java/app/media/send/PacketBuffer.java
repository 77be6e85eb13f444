/*
 * Holds one received packet's bytes together with its payload position, codec type and sequence
 * number, which MediaReceiver fills in before queueing.
 */
package app.media.send;

public class PacketBuffer {
    public byte data[];
    public int payloadLength            = 0;
    public int headerLength             = 0;
    public int payloadOffset            = 0;
    public int codecType                = 18;
    public int sequenceNumber           = -1;

    public PacketBuffer(int length){
        this.data = new byte[length];
    }
}
