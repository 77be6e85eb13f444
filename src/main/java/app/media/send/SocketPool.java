package app.media.send;

import app.call.session.MediaSession;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;

import java.net.DatagramSocket;
import java.util.ArrayList;

/**
 * Sizes the social-media socket slots and starts one ReceiverThread per slot.
 */
public class SocketPool{
    public SIPProvider provider = null;
    public int socketCount;
    public int pendingCount;
    public MediaSession session = null;
    public DatagramSocket[] sockets = null;
    public ReceiverThread[] receiverThreads = null;

    public MediaDataPlayer player;

    public boolean[] socketInUse = null;
    public int activeCount = 0;
    public int nextSocketIndex;
    public DatagramSocket localSocket;

    // The rotation state AudioSendThread keeps while sending through the pool: the provider whose
    // bypass addresses it cycles through, the address and socket slot in use, packets sent from
    // it, the socket replacing it, and the slots whose old socket is to be closed.
    public SIPProvider addressSource;
    public int addressIndex;
    public int socketIndex;
    public int sentPacketCount;
    public DatagramSocket newSocket;
    public boolean[] closePending;
    public ReceiverThread[] receivers;

    /**
     * A random port number from from up to, but not including, until.
     */
    public static int randomModulo(int from, int until) {
        return from + (int) (Math.random() * Integer.MAX_VALUE) % (until - from);
    }

    public SocketPool(SIPProvider provider, MediaSession session){
        new ArrayList<>();
        this.provider = provider;
        this.session = session;
        this.socketCount = SIPProvider.getConfig().socialMediaSocketCount;
        // Clamped to 2..25: a configured 0 gives 2 and 40 gives 25.
        if(this.socketCount < 2) this.socketCount = 2;
        if(this.socketCount > 25) this.socketCount = 25;
        this.sockets = new DatagramSocket[socketCount];
        this.receiverThreads = new ReceiverThread[socketCount];
        this.socketInUse = new boolean[socketCount];
        player = MediaDataPlayer.getInstance(this.provider);
        for(int i=0; i<this.socketCount; i++){
            this.socketInUse[i] = false;
            receiverThreads[i] = new ReceiverThread(this.provider,player,this.session.videoThread, sockets[nextSocketIndex]);
            // Each thread starts paused and waits until resumeReceiving gives it a socket.
            receiverThreads[i].start();
        }
        nextSocketIndex = 0;
        pendingCount = 0;
        addressSource = provider;
        closePending = new boolean[socketCount];
        receivers = receiverThreads;
    }
}
