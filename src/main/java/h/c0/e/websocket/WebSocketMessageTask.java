/*
 * Parses one text frame as JSON and runs the login handshake for frames with rType 0. Status 200
 * sets REGISTERED and flushes queued messages. Status 401 with a nonce answers with a login
 * request. Any other status, or none, sets CONNECTED. Afterwards the frame, login replies
 * included, goes to each listener's onMessage while the state is CONNECTED or REGISTERED. Any
 * exception is logged and passed to manager.reportError.
 */
package h.c0.e.websocket;

import com.elvalio.itelmobiledialer.websocket.WebSocketSignallingManager;

import com.koushikdutta.async.http.WebSocket;

import java.util.Objects;

import org.json.JSONObject;

public final class WebSocketMessageTask implements Runnable {

    public final WebSocketSignallingManager manager;
    public final String payload;
    public final WebSocket socket;

    public WebSocketMessageTask(WebSocketSignallingManager manager, String payload, WebSocket socket) {
        this.manager = manager;
        this.payload = payload;
        this.socket = socket;
    }

    @Override
    public final void run() {
        Objects.requireNonNull(manager);
        try {
            // Non-JSON text throws here and goes straight to the outer catch, so listeners never
            // see it.
            JSONObject jsonObject = new JSONObject(payload);
            final timber.log.Timber.Tree logger = timber.log.Timber.Forest;
            logger.i("WSS->C: %s", jsonObject.toString(4));
            //check for ws login acknowledgement
            if(jsonObject.has("rType") && jsonObject.getInt("rType") == 0){
                // getInt also accepts numeric strings such as "200"; a non-numeric value throws
                // into the outer catch.
                if(jsonObject.has("sts") && jsonObject.getInt("sts") == 200){
                    WebSocketSignallingManager.connectionState = WebSocketSignallingManager.WebSocketConnectionState.REGISTERED;
                    logger.d("C->WSS: Sending pending messages if any");
                    // Queued messages are sent in queue order under the sendQueue lock and then
                    // cleared together. If sendMessage throws partway through, clear is skipped
                    // and every entry, already sent or not, stays queued.
                    synchronized (manager.sendQueue) {
                        for (JSONObject message : manager.sendQueue) {
                            timber.log.Timber.tag("WSSignallingManager").w("C->WSS: pending message: " + message.toString());
                            manager.sendMessage(message);
                        }
                        manager.sendQueue.clear();
                    }
                }
                else if (jsonObject.has("sts") && jsonObject.getInt("sts") == 401){
                    // A 401 without a nonce sends nothing and leaves the state as it was.
                    if(jsonObject.has("nonce")){

                        // Stored in the manager's static field, replacing any earlier nonce.
                        WebSocketSignallingManager.nonce = jsonObject.getString("nonce");

                        JSONObject jsonObjectReq = new JSONObject();

                        try {
                            jsonObjectReq.put("type", 0); // ws login request type
                            jsonObjectReq.put("uid", WebSocketSignallingManager.phoneNumber); // user id

                            // The hash input joins nonce, phone number and password in that order
                            // with no separator; nonce "abc", number "123" and password "pw" hash
                            // the string "abc123pw".
                            jsonObjectReq.put("pass", WebSocketSignallingManager.md5(WebSocketSignallingManager.nonce
                                    + WebSocketSignallingManager.phoneNumber + WebSocketSignallingManager.password));
                            jsonObjectReq.put("nonce", WebSocketSignallingManager.nonce);
                            jsonObjectReq.put("imei", WebSocketSignallingManager.imei);

                            String strJsonObject = jsonObjectReq.toString(4);
                            // Sent on the socket this frame arrived on, not on the manager's
                            // static webSocket.
                            socket.send(strJsonObject);
                            // log the request without its password hash
                            JSONObject loggedRequest = new JSONObject(strJsonObject);
                            loggedRequest.put("pass", "***");
                            logger.i("C->WSS: %s", loggedRequest.toString(4));
                        }
                        catch (Exception e) {
                            timber.log.Timber.Forest.e(e, "error sending login");
                            // Reported without rethrowing, so the 401 frame still reaches the
                            // listener loop below.
                            manager.reportError("WebSocket register JSON error", e);
                        }
                    }
                }
                else {
                    // For example, rType 0 with sts 500 sets CONNECTED, so listeners keep getting
                    // frames although login was not confirmed.
                    WebSocketSignallingManager.connectionState = WebSocketSignallingManager.WebSocketConnectionState.CONNECTED;
                }
            }
            // After a 401 the state is still CONNECTED from the connect listener, so listeners
            // receive the 401 frame too; in CLOSED or ERROR the frame is dropped.
            if(WebSocketSignallingManager.connectionState == WebSocketSignallingManager.WebSocketConnectionState.CONNECTED ||
                    WebSocketSignallingManager.connectionState == WebSocketSignallingManager.WebSocketConnectionState.REGISTERED){
                // listeners will be notified only when socket is CONNECTED,
                // or REGISTERED state
                synchronized (manager.listeners) {
                    for (WebSocketSignallingManager.SignallingListener listener : manager.listeners) {
                        listener.onMessage(jsonObject);
                    }
                }
            }
        }
        catch (Exception e) {
            // Exceptions thrown by listeners' onMessage also land here and are reported under the
            // same JSON parsing message.
            timber.log.Timber.Forest.e(e, "JSON Parsing error: payload : %s", payload);
            manager.reportError("JSON Parsing error", e);
        }
    }
}
