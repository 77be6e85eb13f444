/*
 * Holds one process-wide WebSocket signalling connection and its login state, kept in static
 * fields that all calls share. connect rewrites a ws/wss URL to http/https and opens the socket
 * through the shared AsyncHttpClient, handing connection events to WebSocketConnectListener.
 * register2 sends a type 0 login message only once the state is CONNECTED, and sendMessage writes
 * straight to the socket only in REGISTERED, queuing in every other state. disconnect closes the
 * socket and can block briefly on closeLock until closeAcknowledged turns true. Errors are posted
 * to the shared Handler as WebSocketErrorTask runnables.
 */
package com.elvalio.itelmobiledialer.websocket;

import android.os.Handler;

import com.koushikdutta.async.AsyncServer;

import h.c0.e.websocket.WebSocketConnectListener;
import h.c0.e.websocket.WebSocketErrorTask;
import com.koushikdutta.async.http.WebSocket;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.AsyncHttpGet;
import com.koushikdutta.async.http.AsyncHttpRequest;

import java.security.MessageDigest;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class WebSocketSignallingManager {

    public static WebSocketSignallingManager instance;
    /**
     * Volatile so that a socket replaced or nulled on one thread is seen by the next send, close
     * or connect on another.
     */
    public static volatile WebSocket webSocket;
    public static Handler handler;

    /**
     * Volatile because connect, register2, disconnect and sendMessage all read and change it, and
     * it picks which branch each of them takes.
     */
    public static volatile WebSocketConnectionState connectionState;
    public static String phoneNumber = "";
    public static String password = "";
    public static String nonce = "";
    public static String imei = "";
    /**
     * Monitor for disconnect(true); closeAcknowledged is the condition it waits on, and it must be
     * set under this lock with a notify to end the wait early.
     */
    public final Object closeLock = new Object();
    public boolean closeAcknowledged;
    public final AsyncHttpClient httpClient;

    /**
     * Guarded by synchronizing on the set itself, as the constructor does.
     */
    public final HashSet<SignallingListener> listeners = new HashSet<>();
    // Messages that could not be sent yet
    public final CopyOnWriteArrayList<JSONObject> sendQueue = new CopyOnWriteArrayList<>();
    public static final HashSet<String> uniqueStrings = new HashSet<>();

    /**
     * Builds the instance only on the first call; later calls ignore handler and listener but
     * still overwrite the stored credentials, so getInstance(h2, l2, "555", "x") keeps the first
     * handler and listener while phoneNumber becomes "555".
     */
    public static WebSocketSignallingManager getInstance(Handler handler, WebSocketSignallingManager.SignallingListener listener, String phoneNumber,
                                                         String password) {
        if (instance == null) {
            synchronized (WebSocketSignallingManager.class) {
                if (instance == null) {
                    instance = new WebSocketSignallingManager(handler, listener, phoneNumber, password);
                }
            }
        }
        WebSocketSignallingManager.phoneNumber = phoneNumber;
        WebSocketSignallingManager.password = password;
        return instance;
    }

    /**
     * Replaces any earlier listeners with this single one and overwrites the static handler that
     * reportError later posts to.
     */
    public WebSocketSignallingManager(Handler handler, WebSocketSignallingManager.SignallingListener signallingListener, String phoneNumber,
                                       String password) {
        WebSocketSignallingManager.handler = handler;
        synchronized (listeners) {
            listeners.clear();
            listeners.add(signallingListener);
        }

        connectionState = WebSocketConnectionState.NEW;
        httpClient = AsyncHttpClient.getDefaultInstance();
        WebSocketSignallingManager.phoneNumber = phoneNumber;
        WebSocketSignallingManager.password = password;
    }

    /**
     * Returns lowercase hex, or an empty string if the digest cannot be made.
     */
    public static String md5(String s) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        byte[] messageDigest = new byte[0];
        if (digest != null) {
            messageDigest = digest.digest();
        }

        StringBuilder hexString = new StringBuilder();
        // Adding 0x100 forces three hex digits so substring(1) keeps exactly two: byte 0x0f gives
        // 271, "10f", then "0f"; byte -1 gives 255 + 256 = 511, "1ff", then "ff".
        for (byte aMessageDigest : messageDigest) {
            hexString.append(Integer.toString((aMessageDigest & 0xff) + 0x100, 16).substring(1));
        }
        Timber.d("String after MD5 Conversion: %s", hexString.toString());
        return hexString.toString();
    }

    /**
     * Any message whose type is not 1, or that has no type, is always appended; getInt throws
     * JSONException if "type" is not numeric.
     */
    public final void queueMessage(JSONObject jo) throws JSONException {
        boolean shouldQueue = true;

        // Only one status message (type 1) is kept in the queue
        if ((jo.has("type")) && (jo.getInt("type") == 1)) {
            for (JSONObject wjo : sendQueue) {
                if ((wjo.has("type")) && (wjo.getInt("type") == 1)) {
                    shouldQueue = false;
                    break;
                }
            }
        }

        if (shouldQueue) {
            sendQueue.add(jo);
        }
    }

    public void connect(final String url) {

        connectionState = WebSocketConnectionState.CONNECTING;
        // Cleared so a later disconnect(true) waits for this connection's close rather than an
        // earlier one's.
        closeAcknowledged = false;

        try {
            if (webSocket != null) {
                webSocket.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Timber.i("WSS WebSocket Going to connect to:" + url + " state: " + connectionState, new Object[0]);

        AsyncHttpRequest req = new AsyncHttpGet((url.replace("ws://", "http://")).replace("wss://", "https://"));
        // Gives up on the handshake after 10000 ms.
        req.setTimeout(10000);

        try {
            httpClient.websocket(req, "my-protocol", new WebSocketConnectListener(this));
        } catch (AssertionError e) {
            Timber.e(e);
        }

    }

    public void disconnect(boolean wait) {
        Timber.tag("WSSignallingManager").w("Disconnect WebSocket. State: %s", connectionState);

        // Demoted first so a registered socket falls into the close branch below; NEW, CONNECTING,
        // REGISTERING and CLOSED leave the socket untouched.
        if (connectionState == WebSocketConnectionState.REGISTERED) {
            connectionState = WebSocketConnectionState.CONNECTED;
        }

        if (webSocket != null) {
            if ((connectionState == WebSocketConnectionState.CONNECTED) || (connectionState == WebSocketConnectionState.ERROR)) {
                webSocket.close();
                connectionState = WebSocketConnectionState.CLOSED;

                if (wait) {
                    synchronized (closeLock) {
                        // Waits once for the close, retrying only when interrupted
                        while (!closeAcknowledged) {
                            try {
                                // wait releases closeLock, letting another thread set
                                // closeAcknowledged and notify; without that the wait ends after
                                // 1000 ms.
                                closeLock.wait(1000);
                            }
                            catch (InterruptedException ie) {
                                Timber.e(ie, "Wait error: ");
                                continue;
                            }
                            break;
                        }
                    }
                }
                webSocket = null;
            }
        }
        Timber.w("Disconnecting WebSocket done.");
    }

    /**
     * Does nothing but log unless the state is CONNECTED; on success the state stays REGISTERING
     * here.
     */
    public void register2(final String phone, final String imei, final String password) {

        if (connectionState == WebSocketConnectionState.CONNECTED) {
            connectionState = WebSocketConnectionState.REGISTERING;
            WebSocketSignallingManager.phoneNumber = phone;
            WebSocketSignallingManager.imei = imei;
            WebSocketSignallingManager.password = password;

            Timber.i("Registering WebSocket for number %s", phone);

            JSONObject jo_send = new JSONObject();
            try {
                jo_send.put("type", 0);
                jo_send.put("uid", phone);
                // The password is never sent in plain text: nonce "abc", phone "123" and password
                // "pw" give md5("abc123pw").
                jo_send.put("pass", md5(nonce + phone + password));
                jo_send.put("nonce", nonce);
                jo_send.put("imei", imei);

                if (webSocket != null) {
                    // Sent pretty-printed with an indent of 4 spaces, unlike sendMessage, which
                    // sends compact JSON.
                    webSocket.send(jo_send.toString(4));
                }
                Timber.i("C->WSS: %s", jo_send.toString(4));
            } catch (Exception e) {
                Timber.e(e, "error sending login");
                reportError("WebSocket register JSON error", e);
            }
        } else {
            Timber.tag("WSSignallingManager").w("WebSocket register() in state %s", connectionState);
        }
    }

    /**
     * Posts to the handler so listeners are told on the handler's thread; the handler must have
     * been set by the constructor first.
     */
    public final void reportError(final String description, final Exception e) {
        Timber.e(e, description);
        handler.post(new WebSocketErrorTask(this, description, e));
    }

    /**
     * Callbacks through which connection events reach the caller.
     */
    public interface SignallingListener {

        void onMessage(JSONObject message);

        void onError(String description, Exception e);

        void onDisconnected();
    }

    public void sendMessage(final JSONObject message) throws JSONException {
        Timber.i("WS State during sending : %s", connectionState);
        // Only REGISTERED sends at once; every other state keeps the message in sendQueue.
        switch (connectionState) {
            case NEW:
            case CONNECTED:
                Timber.w("WS putting to wsSendQueue : %s", message);
                queueMessage(message);
                break;
            case REGISTERED:
                try {
                    if (webSocket != null) {
                        WebSocket webScoket = webSocket;
                        String data = message.toString();
                        webScoket.send(data);
                    }
                    Timber.i("C->WSS: %s", message.toString(4));
                } catch (Throwable t) {
                    Timber.e(t);
                    // A failed send puts the message back in the queue instead of losing it.
                    queueMessage(message);
                }
                break;
            case ERROR:
            case CLOSED:
                Timber.e("WebSocket send() in error or closed state : %s", message);
                queueMessage(message);
                break;
            default:
                // Reached for CONNECTING and REGISTERING.
                queueMessage(message);
                Timber.tag("WSSignallingManager").w("WS putting to wsSendQueue : %s", message);
        }

    }

    /**
     * Normal order is NEW, CONNECTING, CONNECTED, REGISTERING, REGISTERED; disconnect sets CLOSED.
     */
    public enum WebSocketConnectionState {
        NEW,
        CONNECTING,
        CONNECTED,
        REGISTERING,
        REGISTERED,
        CLOSED,
        ERROR
    }

}
