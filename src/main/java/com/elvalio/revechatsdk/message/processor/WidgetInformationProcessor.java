/*
 * Singleton that receives the chat window attributes ResponseProcessor extracts from type 768
 * messages. A null message is ignored.
 */
package com.elvalio.revechatsdk.message.processor;

import chat.message.WidgetAttributeMessage;

public enum  WidgetInformationProcessor {
    INSTANCE;

    public void processResponse(WidgetAttributeMessage result) {
        if (result != null) {
            // always fails with a NullPointerException
            throw null;
        }


    }
}
