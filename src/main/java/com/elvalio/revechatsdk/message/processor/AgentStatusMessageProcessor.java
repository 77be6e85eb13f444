/*
 * Singleton holding the agent yes/no status strings and the visitor status strings, plus the
 * handler that IQProcessor calls for agentStatus IQs.
 */
package com.elvalio.revechatsdk.message.processor;

import chat.message.GenericMessage;

import java.util.Objects;

public enum  AgentStatusMessageProcessor {
    INSTANCE;

    public static final String AGENT_STATUS_YES="yes";
    public static final String AGENT_STATUS_NO="no";

    public static final String VISITOR_STATUS_IDLE="idle";
    public static final String VISITOR_STATUS_INITIATE="initiate";
    public static final String VISITOR_STATUS_QUEUE="queue";
    public static final String VISITOR_STATUS_CHATTING="chatting";


    /**
     * The receipt is logged before the null check, so the log line appears even for a null
     * message, which requireNonNull then rejects.
     */
    public void processAgentStatusMessage(GenericMessage statusMessage) {
        System.out.println("received agent status response");
        Objects.requireNonNull(statusMessage);
        // always fails with a NullPointerException
        throw null;
    }
}
