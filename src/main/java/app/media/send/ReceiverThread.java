/*
 * Runs one call's receive loop on its own thread. While the session's ready flag is set, it plays
 * the player's ringback tune into the shared AudioTrack a frame at a time. Otherwise it waits
 * while paused or lacking an open socket, then blocks on the socket and hands each datagram to its
 * MediaReceiver. MediaReceiver starts it paused and wakes it through resumeReceiving, which sets
 * the socket and notifies this thread's monitor. The loop runs until running is false.
 */
package app.media.send;

import android.media.AudioTrack;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;

import java.net.DatagramPacket;
import java.net.DatagramSocket;

public class ReceiverThread extends Thread{
    public DatagramSocket socket           = null;
    public volatile boolean running;
    public volatile boolean paused;
    public MediaDataPlayer player;
    public MediaReceiver mediaReceiver;
    /**
     * Shared counter used only to give each thread a distinct name: ReceiverThread_0,
     * ReceiverThread_1, and so on.
     */
    public static int threadCount = 0;
    public int receivedCount = 0;
    public SIPProvider provider = null;

    public ReceiverThread(SIPProvider provider, MediaDataPlayer player, MediaReceiver mediaReceiver, DatagramSocket socket) {
        super("ReceiverThread_" + threadCount++);
        this.socket = socket;
        this.provider = provider;
        this.player = player;
        this.mediaReceiver = mediaReceiver;
        running = true;
        // Starting paused means run waits until resumeReceiving supplies a usable socket.
        paused = true;
        timber.log.Timber.Forest.d("Receiver created for "+ mediaReceiver.session.session.callId);
    }

    public void resumeReceiving(DatagramSocket socket){
        // A null socket leaves the thread paused and its old socket in place.
        if(socket == null) return;
        paused = false;
        this.socket = socket;
        timber.log.Timber.Forest.w("resumeReceiving called with " + this.socket.getLocalSocketAddress()+ " for "+ mediaReceiver.session.session.callId);
        // notify must run under this object's monitor, the same one run waits on.
        synchronized(this){
            notify();
        }
        receivedCount = 0;
    }

    @Override
    public void run() {
        running = true;
        DatagramPacket packet = null;
        byte[] data = new byte[1600];
        packet = new DatagramPacket(data, data.length);
        timber.log.Timber.Forest.i("Receiver started : " + this.getName());
        while (running) {
            timber.log.Timber.Forest.d("receiver.mediaInfo.playRBTFlag: "+mediaReceiver.session.ready + " for "+ mediaReceiver.session.session.callId);
            if (mediaReceiver.session.ready) {
                timber.log.Timber.Forest.i("Play RBT");
                try {
                    if (player.rbtData != null) {
                        timber.log.Timber.Forest.i("play local rbt");
                        int position = player.rbtPosition;
                        short[] frame = player.rbtFrame;
                        // With rbtLength 8000 and a 160-sample frame, the positions visited are 0,
                        // 160 and so on up to 7840. At 7840 the sum is not below 8000, so the copy
                        // is skipped and the previous frame is written again before the position
                        // wraps to 0.
                        if (frame.length + position < player.rbtLength) {
                            System.arraycopy(player.rbtData, position, frame, 0, frame.length);
                        }
                        // advance through the tune and wrap to the start at its end
                        player.rbtPosition = player.rbtPosition < player.rbtLength - player.rbtFrame.length
                                ? player.rbtPosition + player.rbtFrame.length : 0;
                        synchronized (player.audioTrack) {
                            AudioTrack track = player.audioTrack;
                            track.write(player.rbtFrame, 0, player.rbtFrame.length);
                        }
                        player.idleCount = 0;
                        if (player.audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                            player.audioTrack.play();
                        }
                        timber.log.Timber.Forest.i("Local RBT Played");
                    }
                } catch (Exception e) {
                    timber.log.Timber.Forest.e(e);
                }
                timber.log.Timber.Forest.i("Play RBT Done");
                try {
                    // The short sleep keeps this branch from spinning when there is no tune to
                    // write.
                    Thread.sleep(5);
                } catch (Exception e) {
                    timber.log.Timber.Forest.e(e);
                }
            } else {
                if(paused || socket==null ||socket.isClosed()) {
                    try {
                        timber.log.Timber.Forest.i("Going to wait for " + mediaReceiver.session.session.callId);

                        synchronized (this) {
                            // The condition is rechecked under the monitor that resumeReceiving
                            // notifies on. A resume landing between the first check and wait is
                            // therefore seen here rather than missed.
                            if (paused || socket == null || socket.isClosed()) {
                                wait();
                            }
                        }

                    } catch (Exception e) {
                        timber.log.Timber.Forest.e("Receiver crashed while resuming: " + e);
                    }
                    timber.log.Timber.Forest.i("Receiver resumed");
                    // If the session became ready while waiting, the loop goes back to ringback
                    // playback instead of receiving.
                    if (mediaReceiver.session.ready) {
                        continue;
                    }
                }
                // Each receive shrinks the packet length to the datagram's size, so setData
                // restores the full 1600 bytes before the next one.
                packet.setData(data);
                try {
                    if (socket != null) {
                        timber.log.Timber.Forest.i("Going to receive data from : " + socket.getLocalSocketAddress()+ " for "+ mediaReceiver.session.session.callId);
                        // Blocks until a datagram arrives; anything longer than 1600 bytes is cut
                        // to 1600.
                        socket.receive(packet);
                        timber.log.Timber.Forest.i("receiving data Length: " + packet.getLength() + " for: " + mediaReceiver.session.session.callId +
                                " to local port: " + socket.getLocalPort() + " from: " + packet.getSocketAddress());
                        receivedCount++;
                        // Datagrams are always counted, but they reach onPacketReceived only while
                        // session.connected is false and incoming media is not being ignored.
                        if(!mediaReceiver.session.connected && !SIPProvider.ignoreIncomingMedia)
                            mediaReceiver.onPacketReceived(packet);
                    }
                } catch (Exception e) {
                    timber.log.Timber.Forest.e("ReceivedPacket: " + receivedCount + " Exception reading data for " + mediaReceiver.session.session.callId
                            + "\n Port was: " + socket.getLocalPort(), e);
                    // Closing the socket elsewhere makes receive throw. If running is still true,
                    // the loop comes round and waits because the socket is closed.
                    if(!running)
                        break;
                }
            }
        }
    }
}
