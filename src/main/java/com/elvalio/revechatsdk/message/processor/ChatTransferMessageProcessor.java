/*
 * Singleton with a YES flag string and the handler that IQProcessor calls for chatTransfer IQs.
 */
package com.elvalio.revechatsdk.message.processor;

import chat.message.NotifyMessage;

import java.util.Objects;

public enum ChatTransferMessageProcessor {
    INSTANCE;

    public static final String YES="yes";

    /**
     * The log line comes first, then a null notification is rejected.
     */
    public void processChatTransferMessage(NotifyMessage notification) {
        System.out.println("processing chat transfer message");
        Objects.requireNonNull(notification);
        // always fails with a NullPointerException
        throw null;
    }
}
