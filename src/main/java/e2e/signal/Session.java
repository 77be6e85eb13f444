/*
 * Represents one pending start or end exchange: the id it was opened with, the state filled in
 * from the reply, and the two resend loops. SessionStartTask sets fromId and runs StartTask.
 * SessionEndTask sets toId and runs ResendTask. Each loop removes its id from both shared maps
 * when it stops.
 */
package e2e.signal;

import java.net.DatagramPacket;

import timber.log.Timber;

public class Session {

    // Resends the start packet up to three times, five seconds apart
    public class StartTask implements Runnable {
        public void run() {
            int i = 0;
            boolean isStart = true;
            // An interrupt during sleep throws, which sets isStart false. Any other exception from
            // building or sending also stops the loop.
            while (i < 3 && isStart) {
                try {
                    Thread.sleep(5000);
                    byte[] buf = new byte[1000];
                    int packetLength = PacketBuilder.buildStartPacket(buf, fromId);
                    DatagramPacket datagramPacket = new DatagramPacket(buf, packetLength);
                    datagramPacket.setSocketAddress(PacketBuilder.provider.serverAddress);
                    PacketBuilder.provider.sendPacket(datagramPacket);
                    i++;
                } catch (Exception e) {
                    Timber.e(e);
                    isStart = false;
                }
            }
            // Removal runs whether the loop finished or was interrupted. If PacketRouter already
            // removed the entries, these calls change nothing.
            if (ThreadRegistry.threads.containsKey(fromId)) {
                ThreadRegistry.threads.remove(fromId);
            }
            if (PacketRouter.sessions.containsKey(fromId)) {
                PacketRouter.sessions.remove(fromId);
            }
        }
    }


    /**
     * PacketRouter fills this from the reply. Start replies set the first two values; end replies
     * set all three.
     */
    public class SessionState {
        public String callerIdentity = null;
        public String peerIdentity = null;
        public String generatedUniqueIdentity = null;

        SessionState() {
        }
    }

    // Resends the end packet up to three times, five seconds apart
    public class ResendTask implements Runnable {
        public void run() {
            int i = 0;
            boolean isStarted = true;
            // Only InterruptedException ends this loop early. Any other exception leaves run and
            // skips the cleanup below.
            while (i < 3 && isStarted) {
                try {
                    Thread.sleep(5000);
                    byte[] buf = new byte[1000];
                    int packetLength = PacketBuilder.buildEndPacket(buf, toId);
                    DatagramPacket datagramPacket = new DatagramPacket(buf, packetLength);
                    datagramPacket.setSocketAddress(PacketBuilder.provider.serverAddress);
                    PacketBuilder.provider.sendPacket(datagramPacket);
                    i++;
                } catch (InterruptedException e) {
                    Timber.e(e);
                    isStarted = false;
                }
            }
            if (ThreadRegistry.threads.containsKey(toId)) {
                ThreadRegistry.threads.remove(toId);
            }
            if (PacketRouter.sessions.containsKey(toId)) {
                PacketRouter.sessions.remove(toId);
            }
        }
    }

    public String fromId = null;
    public String toId = null;
    public SessionState state;

    public Session(String fromId, String toId) {
        this.state = new SessionState();
        this.fromId = fromId;
        this.toId = toId;
    }

}
