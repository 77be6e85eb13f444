/*
 * Serializes outgoing objects to JSON with MessageFormatter and writes the text to the WebSocket
 * connection held by ConnectionManager. Any exception from either step is logged as a warning and
 * swallowed, so callers get no failure signal.
 */
package com.elvalio.revechatsdk.message.sender;

import android.util.Log;

import com.elvalio.revechatsdk.connection.ConnectionManager;
import com.elvalio.revechatsdk.message.util.MessageFormatter;

import chat.message.BaseMessage;

public enum MessageSender {
    INSTANCE;

    public void send(BaseMessage bean) {
        try {
            String request_body = MessageFormatter.INSTANCE.toJson(bean);
            ConnectionManager.INSTANCE.getWebSocketConnection().send(request_body);
            // Every message is sent, but bodies of messages with type 100 are not logged.
            if (bean.type != 100)
                Log.e("request body", request_body);

        } catch (Exception e) {
            Log.w("MessageSender", "Exception:", e);
        }
    }


    /**
     * Overload for payloads that are not BaseMessage, chosen by static type; it logs every body
     * with no type filter.
     */
    public void send(Object bean) {
        try {
            String request_body = MessageFormatter.INSTANCE.toJson(bean);
            ConnectionManager.INSTANCE.getWebSocketConnection().send(request_body);
            Log.e("MessageSender",request_body);

        } catch (Exception e) {
            Log.w("MessageSender", "Exception:", e);
        }


    }
}
