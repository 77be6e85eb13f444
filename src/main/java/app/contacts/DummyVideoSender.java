/*
 * Sends fifteen short UDP packets, 100 ms apart, from the given socket to the given address. Each
 * packet carries a numbered text payload cut to a pseudo-random length. As a Runnable it runs on
 * whatever thread executes it, and a failed send is logged without stopping the loop.
 */
package app.contacts;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;

import app.util.NetUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

import timber.log.Timber;

public final class DummyVideoSender implements Runnable {
    public final InetSocketAddress address;
    public final DatagramSocket socket;

    public DummyVideoSender(InetSocketAddress address, DatagramSocket datagramSocket) {
        this.address = address;
        this.socket = datagramSocket;
    }

    @Override // java.lang.Runnable
    public void run() {
        String str = "DUMMY-VIDEO-";
        boolean debugLogging = SIPProvider.debugLogging;
        for (int i = 0; i < 15; i++) {
            String str2 = str + i + "-54686520636f6e74726f6c73206174747269627574652061645342354234234324234235346457568523412412312312342342364656f3e2848683450656c656d656e742e";
            // Random payload length between 30 and (length - 11) bytes
            int randomInt = (NetUtils.randomInt() % (str2.getBytes().length - 40)) + 30;
            // The packet covers only the first randomInt bytes of the payload array, so each send
            // carries a prefix of a different length.
            DatagramPacket datagramPacket = new DatagramPacket(str2.getBytes(), randomInt);
            datagramPacket.setSocketAddress(address);
            try {
                // A null or closed socket skips the send but still reaches the sleep below, so the
                // loop keeps its 100 ms pacing.
                if (socket != null && !socket.isClosed()) {
                    socket.send(datagramPacket);
                    Timber.w("Sending dummy video data to create video channel. dataLength: " + randomInt + " to: " + address + " from: " + socket.getLocalPort(), new Object[0]);
                }
                Thread.sleep(100L);
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    }
}
