/*
 * Owns the process's single OkHttp WebSocket and a keep-alive timer. startWebSocketConnection
 * opens a socket only while the stored state is DISCONNECTED. That state changes only through
 * setCurrentConnectionState, which nothing in this class calls. createPingTimer sends a ping
 * through MessageSender at a fixed rate and closes the socket when acknowledgements, recorded via
 * setLastPingAckTime, stop arriving. The ws, connectionState and lastPingAckTime fields are shared
 * between callers and the timer thread.
 */
package com.elvalio.revechatsdk.connection;

import android.content.Context;
import android.util.Log;

import com.elvalio.revechatsdk.message.factory.MessageFactory;
import com.elvalio.revechatsdk.message.sender.MessageSender;

import app.socket.SocketEventHandler;
import chat.message.VisitorMessage;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

public enum  ConnectionManager {

    INSTANCE;

    private ScheduledExecutorService mPingService;
    private WebSocket ws;
    private ConnectionState connectionState = ConnectionState.DISCONNECTED;
    /**
     * Timestamp of the latest ping ack in milliseconds; 0 means none has been seen yet, which
     * turns the timeout check off.
     */
    private long lastPingAckTime = 0;

    public void closeWebSocketConnection() {
        if (ws != null) {
            Log.d("ConnectionManager", "closing socket");
            try {
                // Code 1000 is the WebSocket normal-closure code; ws and connectionState are left
                // as they are.
                ws.close(1000, null);
            } catch (Exception e) {
                Log.w("ConnectionManager", "Exception:", e);
            }
        }
    }

    public void createPingTimer(final long interval, final TimeUnit unit) {
        // Stops any earlier executor first, so repeated calls leave only one ping task scheduled
        // by this class.
        shutDownPingTimer();
        mPingService = Executors.newScheduledThreadPool(1);
        mPingService.scheduleAtFixedRate(
                new Runnable() {
                    @Override
                    public void run() {

                        Log.i("ConnectionManager", "sending keep alive");
                        long currentTime = System.currentTimeMillis();

                        VisitorMessage ping = MessageFactory.INSTANCE.createPingMessage();
                        MessageSender.INSTANCE.send(ping);

                        Log.d("ConnectionManager", "Ack not received:current time:" + currentTime);
                        Log.d("ConnectionManager", "Ack not received:lastPingAckTime:" + lastPingAckTime);

                        // Example: interval 10 with unit SECONDS pings every 10 s and closes once
                        // more than 30000 ms have passed since the last ack; while the ack time is
                        // still 0 it never closes.
                        if (lastPingAckTime > 0 &&
                                (currentTime - lastPingAckTime) > 3 * interval * 1000) {
                            Log.d("ConnectionManager", "Ack not received");
                            closeWebSocketConnection();
                        }
                    }
                },
                interval, interval, unit);
    }

    public ConnectionState getCurrentWebSocketConnectionState() {
        return connectionState;
    }

    public WebSocket getWebSocketConnection() {
        return ws;
    }

    public void setCurrentConnectionState(ConnectionState connectionState) {
        this.connectionState = connectionState;
    }

    public void setLastPingAckTime(long time) {
        lastPingAckTime = time;
    }

    public void shutDownPingTimer() {
        Log.d("ConnectionManager", "shutDownPingTimer");
        if (mPingService != null) {
            // Under the executor's default policy, shutdown() cancels the periodic ping; the next
            // createPingTimer builds a new executor.
            mPingService.shutdown();
        }
    }

    public void startWebSocketConnection(String url, Context context) {
        if (this.connectionState == ConnectionState.DISCONNECTED) {
            // Cleared so an ack time from an earlier socket can't trip the timeout before the new
            // socket acknowledges anything.
            this.lastPingAckTime = 0;
            Request request = new Request.Builder().url(url).build();
            SocketEventHandler listener = new SocketEventHandler(context);
            OkHttpClient client = new OkHttpClient();
            // In any other state this call does nothing; events of the new socket go to
            // SocketEventHandler.
            this.ws = client.newWebSocket(request, listener);
        }
    }

}
