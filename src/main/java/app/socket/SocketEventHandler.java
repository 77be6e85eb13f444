/*
 * Receives OkHttp WebSocket events for the chat connection and routes them into the shared
 * singletons. When the socket opens, it marks the connection CONNECTED, tells the UI, and sends a
 * login message. Text frames go to the response processor with the stored context, and binary
 * frames are only logged. Both closing and failure reset the same shared state: the connection
 * becomes DISCONNECTED, the session's login state becomes LOGGED_OUT, the ping timer stops, and
 * the UI is told the socket closed.
 */
package app.socket;

import android.content.Context;
import android.util.Log;

import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.revechatsdk.connection.ConnectionManager;
import com.elvalio.revechatsdk.connection.ConnectionState;
import com.elvalio.revechatsdk.message.factory.MessageFactory;
import com.elvalio.revechatsdk.message.processor.ResponseProcessor;
import com.elvalio.revechatsdk.message.sender.MessageSender;
import com.elvalio.revechatsdk.state.LoginState;
import com.elvalio.revechatsdk.ui.UIManager;

import chat.message.AgentMessage;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONException;

public class SocketEventHandler extends WebSocketListener {

    /**
     * Kept for the response processor, which receives it with every text frame.
     */
    public Context context = null;
    /**
     * Set only when the socket opens; it stays null until then.
     */
    public WebSocket socket = null;

    public SocketEventHandler(Context context) {
        this.context = context;
    }

    /**
     * The state is set to CONNECTED and the UI is notified before the login message is sent.
     */
    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        socket = webSocket;

        Log.i("WebSocketEventHandler", "wss conn opened");

        ConnectionManager.INSTANCE.setCurrentConnectionState(ConnectionState.CONNECTED);

        UIManager.INSTANCE.socketOpen();

        AgentMessage loginMsg = MessageFactory.INSTANCE.createLoginMessage();
        MessageSender.INSTANCE.send(loginMsg);
    }

    /**
     * Each text frame is logged and passed whole to the response processor; a JSONException it
     * raises is logged and the frame is dropped.
     */
    @Override
    public void onMessage(WebSocket webSocket, String text) {

        try {
            // keeps the catch of the checked JSONException valid
            if (false) {
                throw (JSONException) null;
            }
            Log.i("WebSocketEventHandler", "onMessage:" + text);

            ResponseProcessor.INSTANCE.processResponse(context, text);

        } catch (JSONException e) {
            Log.w("WebSocketEventHandler", "Exception:", e);
        }
    }

    /**
     * Binary frames are not processed, only logged as hex.
     */
    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        Log.e("WebSocketEventHandler", "MESSAGE: " + bytes.hex());
    }

    /**
     * Teardown happens here, when the server starts closing, rather than in onClosed.
     */
    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        Log.i("WebSocketEventHandler", "onClose");
        ConnectionManager.INSTANCE.setCurrentConnectionState(ConnectionState.DISCONNECTED);
        AppIconNotification.session.loginState = LoginState.LOGGED_OUT;
        ConnectionManager.INSTANCE.shutDownPingTimer();

        UIManager.INSTANCE.socketClosed();
    }

    /**
     * Intentionally empty; onClosing has already reset the state.
     */
    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {}

    /**
     * A failed or dropped connection gets the same teardown as a close, so the UI sees
     * socketClosed either way.
     */
    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        Log.i("WebSocketEventHandler", "onFailure");
        ConnectionManager.INSTANCE.setCurrentConnectionState(ConnectionState.DISCONNECTED);
        AppIconNotification.session.loginState = LoginState.LOGGED_OUT;
        ConnectionManager.INSTANCE.shutDownPingTimer();

        UIManager.INSTANCE.socketClosed();
    }
}
