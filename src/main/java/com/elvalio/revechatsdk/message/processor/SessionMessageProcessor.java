/*
 * Singleton with the handler IQProcessor calls for IQs carrying a session key. It first rejects a
 * null message.
 */
package com.elvalio.revechatsdk.message.processor;

import chat.message.TextMessage;

import java.util.Objects;

public enum  SessionMessageProcessor {
    INSTANCE;

    public void processSessionMessage(TextMessage sessionMessage) {
        Objects.requireNonNull(sessionMessage);
        // always fails with a NullPointerException
        throw null;
    }
}
