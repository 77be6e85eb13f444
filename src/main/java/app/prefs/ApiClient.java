/*
 * A lazily created shared ApiClient sends each packet on a new thread. Each packet holds the first
 * packetLength bytes of packetData and is aimed at sipProvider.serverAddress.
 */
package app.prefs;

import com.elvalio.itelmobiledialer.signalling.SIPProvider;

import app.util.ErrorLogger;

import java.net.DatagramPacket;

/**
 * Sends raw API packets over the SIP provider's socket.
 */
public class ApiClient {

    public static ApiClient instance;
    public static ErrorLogger logger;
    /**
     * Not assigned in this class. It must be set before a packet is sent, or run() throws
     * NullPointerException on the worker thread.
     */
    public SIPProvider sipProvider;


    public static ApiClient getInstance() {

        if (instance == null) {
            // The logger is created together with the first instance, so sendPacket relies on
            // getInstance having made it.
            logger = new ErrorLogger("iftaApiLog");
            instance = new ApiClient();
        }

        return instance;
    }

    public void sendPacket(byte[] packetData, int packetLength) {

        logger.logInfo("Packet api is making request with packet length = " + packetLength);


        // send off the calling thread
        Thread thread = new Thread(new PacketSender(packetData, packetLength));
        thread.start();


    }


    public class PacketSender implements Runnable {

        public byte[] data;
        public int length;


        public PacketSender(byte[] data,int length) {

            this.data = data;
            this.length = length;
        }

        @Override
        public void run() {
            DatagramPacket p = new DatagramPacket(data, length);
            p.setSocketAddress(sipProvider.serverAddress);
            sipProvider.sendDatagram(p);
        }
    }
}
