/*
 * Shows or hides the agent typing indicator from a typing notification (type 118) routed by
 * ResponseProcessor.
 */
package com.elvalio.revechatsdk.message.processor;

import com.elvalio.revechatsdk.ui.UIManager;

import chat.message.StatusMessage;

public enum TypingNotificationProcessor {
    INSTANCE;
    public static final String TRUE="true";
    public static final String FALSE="false";

    public void processTypingNotification(StatusMessage statusMessage){
        // Status is matched against the exact strings "true" and "false", and any other value
        // changes nothing. A null status throws NullPointerException from the string switch.
        switch (statusMessage.status){
            case TRUE:
                UIManager.INSTANCE.showAgentTypingNotification();
                break;
            case FALSE:
                UIManager.INSTANCE.hideAgentTypingNotification();
                break;
            default:
                break;
        }
    }
}
