package com.elvalio.itelmobiledialer.signalling;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.media.send.MuLawCodec;
import h.c0.e.contacts.UserSession;
import server.PacketCoder;
import server.ServerState;
import server.StandInServer;

/**
 * Test helper: the other user of a test, a bare UDP client of the stand-in server that the test
 * puts online in the server's state; and the settings that make the program a logged-in user of
 * that server.
 */
public final class SigPeer implements AutoCloseable {

    /** The operator code that the app is built with. */
    public static final String OPERATOR = RuntimeEnvironment.getApplication().getString(com.kloudtalk.app.R.string.operator_code);

    private final StandInServer server;
    public final String number;
    private final DatagramSocket socket;

    public SigPeer(StandInServer server, String number) throws IOException {
        this.server = server;
        this.number = number;
        socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        socket.setSoTimeout(100);
        ServerState.Account account = server.state.createAccount(number);
        account.address = new InetSocketAddress("127.0.0.1", socket.getLocalPort());
        account.registeredUntil = Long.MAX_VALUE;
    }

    /**
     * Ends the signalling of a test as the end of its process would: its screens end (with the
     * receivers they hold), the provider stops, and the process-wide holders of the service, the
     * provider, its provisioning, the message store, calls, SMS and the user's keys start anew for
     * the next test in this JVM.
     */
    public static void endProgram() {
        com.kloudtalk.app.ProgramStart.endScreens();
        if (SIPProvider.current != null) {
            SIPProvider.current.shutdown(false);
        }
        SIPProvider.current = null;
        SIPProvider.instance = null;
        SIPProvider.stunInfo = new StunInfo();
        SIPProvider.settings = SIPProvider.stunInfo;
        SIPProvider.isReady = false;
        SIPProvider.loggedIn = false;
        com.elvalio.itelmobiledialer.service.DialerService.instance = null;
        if (app.dialer.task2.MessageManager.instance != null) {
            app.dialer.task2.MessageManager.instance.running = false;
        }
        app.dialer.task2.MessageManager.instance = null;
        app.call.session.CallManager.instance = null;
        app.sms.queue.SmsProvider.instance = null;
        e2e.signal.ThreadRegistry.lastCallerId = null;
    }

    /** The program's settings of a user who signed up with this server (number, SIP password). */
    public static void logIn(StandInServer server, String number) {
        endProgram();
        ServerState.Account account = server.state.createAccount(number);
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("DialerPreference", Context.MODE_PRIVATE).edit()
                .putString("provisioning_server", "127.0.0.1:" + server.sipPort()).commit();
        UserSession.putString(UserSession.KEY_USERNAME, number);
        UserSession.putString(UserSession.KEY_PASSWORD, account.password);
        UserSession.putString(UserSession.KEY_DOMAIN, "127.0.0.1");
    }

    /** Sends a SIP request from this user to {@code to} through the switch. */
    public void request(String method, String to, String callId, String headers, String body) throws IOException {
        String domain = "127.0.0.1:" + server.sipPort();
        byte[] bodyBytes = body.getBytes(StandardCharsets.UTF_8);
        send(method + " sip:" + to + "@" + domain + " SIP/2.0\r\n"
                + "Via: SIP/2.0/UDP 127.0.0.1:" + socket.getLocalPort() + ";branch=z9hG4bK" + callId.hashCode() + method + "\r\n"
                + "From: <sip:" + number + "@" + domain + ">;tag=peer" + number + "\r\n"
                + "To: <sip:" + to + "@" + domain + ">\r\n"
                + "Call-ID: " + callId + "\r\n"
                + "CSeq: 1 " + method + "\r\n"
                + headers
                + "Content-Length: " + bodyBytes.length + "\r\n\r\n" + body);
    }

    /** Answers a request that this user received with this status (its Via, From, To with a tag, Call-ID and CSeq). */
    public void respond(String request, int code, String reason) throws IOException {
        respond(request, code, reason, null);
    }

    /** The same, with a session description (a call answered with this user's media address). */
    public void respond(String request, int code, String reason, String sdp) throws IOException {
        StringBuilder response = new StringBuilder("SIP/2.0 " + code + " " + reason + "\r\n");
        for (String line : request.split("\r\n")) {
            if (line.startsWith("Via:") || line.startsWith("From:") || line.startsWith("Call-ID:") || line.startsWith("CSeq:")) {
                response.append(line).append("\r\n");
            } else if (line.startsWith("To:")) {
                response.append(line).append(";tag=peer").append(number).append("\r\n");
            }
        }
        if (sdp == null) {
            send(response.append("Content-Length: 0\r\n\r\n").toString());
        } else {
            send(response.append("Content-Type: application/sdp\r\nContent-Length: ").append(sdp.length()).append("\r\n\r\n").append(sdp).toString());
        }
    }

    private void send(String text) throws IOException {
        byte[] plain = text.getBytes(StandardCharsets.ISO_8859_1);
        byte[] coded = PacketCoder.code(plain, 0, plain.length, OPERATOR);
        socket.send(new DatagramPacket(coded, coded.length, new InetSocketAddress("127.0.0.1", server.sipPort())));
    }

    /**
     * The first datagram (running the main looper meanwhile) that starts with {@code start} and
     * holds {@code part}; null after 15 s.
     */
    public String await(String start, String part) throws IOException {
        byte[] buffer = new byte[65535];
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(datagram);
            } catch (java.net.SocketTimeoutException e) {
                continue;
            }
            String text = new String(PacketCoder.code(buffer, 0, datagram.getLength(), OPERATOR), StandardCharsets.ISO_8859_1);
            if (text.startsWith(start) && text.contains(part)) {
                return text;
            }
        }
        return null;
    }

    /** Runs the main looper until the condition holds (true) or 15 s pass (false). */
    public static boolean until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // the looper's clock goes on with the real one, so that delayed work comes due
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** The first 10 ms (80 samples) of a tone of the app's assets, coded as the audio sender codes them for PCMU. */
    public static byte[] firstPcmuFrameOf(String asset) throws IOException {
        short[] samples = new short[80];
        try (DataInputStream in = new DataInputStream(RuntimeEnvironment.getApplication().getAssets().open(asset))) {
            for (int i = 0; i < samples.length; i++) {
                samples[i] = Short.reverseBytes(in.readShort());
            }
        }
        byte[] coded = new byte[80];
        MuLawCodec.getInstance().encode(samples, 0, coded, 80);
        return coded;
    }

    /** Whether, within 2 s, an RTP packet arrives on this socket whose payload (after the 12-byte header) starts with these bytes. */
    public static boolean receivesAudioStartingWith(DatagramSocket media, byte[] start) throws IOException {
        byte[] buffer = new byte[2048];
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                media.receive(packet);
            } catch (java.net.SocketTimeoutException e) {
                continue;
            }
            if (packet.getLength() >= 12 + start.length
                    && Arrays.equals(Arrays.copyOfRange(buffer, 12, 12 + start.length), start)) {
                return true;
            }
        }
        return false;
    }

    /** The intent of the next activity of this class that the app starts, the main looper running meanwhile (at most 15 s). */
    public static Intent startedActivity(Class<?> activity) {
        Intent[] started = new Intent[1];
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(activity.getSimpleName() + " started", until(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && activity.getName().equals(next.getComponent().getClassName())) {
                started[0] = next;
            }
            return started[0] != null;
        }));
        return started[0];
    }

    /** The value of a database read, made off the main thread as Room requires. */
    public static <T> T offMain(java.util.concurrent.Callable<T> read) {
        java.util.concurrent.FutureTask<T> task = new java.util.concurrent.FutureTask<>(read);
        new Thread(task).start();
        try {
            return task.get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() {
        socket.close();
    }
}
