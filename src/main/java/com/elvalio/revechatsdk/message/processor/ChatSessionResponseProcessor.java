package com.elvalio.revechatsdk.message.processor;

import chat.message.EmptyMessage;

import java.util.Objects;

public enum  ChatSessionResponseProcessor {
    INSTANCE;

    /**
     * Called for the chatSession IQ branch. A null message is rejected first.
     */
    public void processChatSessionResponse(EmptyMessage chatSessionResponseMessage) {
        System.out.println("received chat session response message");
        Objects.requireNonNull(chatSessionResponseMessage);
        // always fails with a NullPointerException
        throw null;
    }
}
