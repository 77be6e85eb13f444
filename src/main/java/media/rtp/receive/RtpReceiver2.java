/*
 * Receives RTP datagrams from the shared media-session socket on a separate thread and passes each
 * one to a subclass through handlePacket. start sets the static running flag and runs this object
 * on a new thread. That thread's loop skips empty and keepalive datagrams, records the timestamp,
 * the first SSRC and the sequence number, and logs gaps. stopReceiving2 clears the flag,
 * interrupts and joins that thread, and releases the player.
 */
package media.rtp.receive;

import android.util.Log;

import app.call.session.MediaSession;
import com.elvalio.itelmobiledialer.video.player.VideoPlayer;

import java.net.DatagramPacket;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public abstract class RtpReceiver2 extends Thread {
    public VideoPlayer player = null;
    public int ssrc;
    public long timestamp;
    public int sequenceNumber;
    public int packetLength;
    public String state = "INITIAL";

    public boolean isMarked() {
        // Byte 1 holds the RTP marker in its top bit. The sign extension of the byte does not
        // affect the 0x80 mask.
        int bits = buffer[1];
        return (bits & 0x80) != 0;
    }

    public int maxPendingPackets;
    /**
     * The flag is static, so all receivers share it, and constructing any new receiver resets it
     * to false.
     */
    public static volatile boolean running;
    public byte[] buffer;
    public DatagramPacket packet;
    private volatile Thread receiverThread;

    public abstract void handlePacket(byte[] buffer);

    public void startPlayer2() {
        Log.d("RtpReceiver", "startPlayer()");
        // Only start if we're not already playing and not paused
        if (VideoPlayer.playing || state.equals("PAUSED")) {
            return;
        }

        VideoPlayer.playing = true;
        player.prepare();

        final VideoPlayer player1 = player;
        VideoPlayer.playing = true;
        //starts playing media
        if (player1.playerThread != null && player1.playerThread.getState() == Thread.State.NEW) {
            player1.playerThread.start();
        } else {
            try {
                player1.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            VideoPlayer.playing = true;
            player1.playerThread = new Thread(player1);
            player1.playerThread.start();
        }

        player1.recorderState.set(VideoPlayer.RecorderState.STARTED);
    }

    public void stopReceiving2() {
        running = false;
        Thread t = receiverThread;
        if (t != null) {
            t.interrupt();
        }
        VideoPlayer.playing = false;
        player.release();

        try {
            // Joining the current thread would block forever. run calls this method on the
            // receiver thread itself when the socket is missing, so that join is skipped.
            if (t != null && t != Thread.currentThread()) {
                t.join();
            }
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        Log.d("RtpReceiver", "stopReceiving()");
    }

    public RtpReceiver2() {
        ssrc = -1;
        timestamp = -1;
        sequenceNumber = -1;
        packetLength = -1;
        buffer = new byte[2048];
        maxPendingPackets = 50;
        Log.d("RtpReceiver", "RtpReceiver initialized");

        running = false;
    }

    @Override
    public void run() {
        Log.d("RtpReceiver", "run()");
        packet = new DatagramPacket(buffer, buffer.length);

        try {
            if (MediaSession.sharedSocket == null || MediaSession.sharedSocket.isClosed()) {
                stopReceiving2();
                return;
            }
            MediaSession.sharedSocket.setSoTimeout(200000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // setData points the packet at this new array on every iteration, so the header parsing
        // through buffer and the array from getData are the same bytes.
        buffer = new byte[2048];
        while (running) {
            try {
                packet.setData(buffer);
                // receive shrinks the length to the last datagram's size, so the full capacity
                // must be restored before each call.
                packet.setLength(buffer.length);
                Log.w("RtpReceiver", "SIPProvider.videoSocket == null || SIPProvider.videoSocket.isClosed(): " + (MediaSession.sharedSocket != null && !MediaSession.sharedSocket.isClosed()));
                if (MediaSession.sharedSocket == null || MediaSession.sharedSocket.isClosed()) {
                    Thread.sleep(100);
                } else {
                    try {
                        Log.d("RtpReceiver", "Going to wait to receive from: " + MediaSession.sharedSocket.getLocalSocketAddress());
                        MediaSession.sharedSocket.receive(packet);

                    } catch (SocketException se) {
                        se.printStackTrace();
                        running = false;
                        return;
                    }
                }
                if (!running)
                    return;
            } catch (SocketTimeoutException e1) {
                e1.printStackTrace();
                continue;
            } catch (Exception e1) {
                e1.printStackTrace();
                continue;
            }

            byte[] data = packet.getData();
            packetLength = packet.getLength();

            // skip empty packets and "DUMMY" packets
            if (packetLength == 0 || (packetLength >= 5 && data[0] == 68 && data[1] == 85 && data[2] == 77 && data[3] == 77 && data[4] == 89)) {
                continue;
            }

            // get timestamp
            timestamp = ((buffer[4] & 0xFF) << 24) |
                    ((buffer[5] & 0xFF) << 16) |
                    ((buffer[6] & 0xFF) << 8) |
                    (buffer[7] & 0xFF);

            // Only the first packet's SSRC is stored. Later packets are not compared against it.
            if (ssrc == -1) {

                // read the synchronization source id
                int ssrcChunk = ((buffer[8] & 0xFF) << 24) |
                        ((buffer[9] & 0xFF) << 16) |
                        ((buffer[10] & 0xFF) << 8) |
                        (buffer[11] & 0xFF);
                ssrc = ssrcChunk;
            }


            int Si = sequenceNumber;
            sequenceNumber = ((buffer[2] & 0xFF) << 8) | (buffer[3] & 0xFF);
            Log.d("RtpReceiver", "Last Sequence No: " + Si + " current Seq no: " + sequenceNumber);
            // For example, a previous value of 7 and a current value of 10 log 8 and 9 as missing.
            // Nothing is logged for the first packet, where Si is -1, or when the number wraps
            // from 65535 to 0.
            for (int i = Si + 1; i < sequenceNumber && Si != -1; i++) {
                Log.e("RtpReceiver", "Packet Missing! Sequence No: " + i);

            }
            // The subclass gets the whole 2048-byte array and must use packetLength to find the
            // valid length.
            handlePacket(data);
        }
    }

    @Override
    public void start() {
        Log.d("RtpReceiver", "start()");
        Log.d("H264VideoReceiver", "start()");
        running = true;
        // The new Thread wraps this object instead of starting it, so run executes on
        // receiverThread, the thread that stopReceiving2 interrupts and joins.
        receiverThread = new Thread(this);
        receiverThread.start();
    }
}
