package com.elvalio.revechatsdk.message.processor;

import com.elvalio.revechatsdk.chat.ChatAgent;
import com.elvalio.revechatsdk.chat.ChatSession;
import com.elvalio.revechatsdk.state.ChatState;
import com.elvalio.revechatsdk.ui.UIManager;

import chat.message.EmptyMessage;

import java.util.Objects;

public enum  ChatSessionResponseProcessor {
    INSTANCE;

    /**
     * Called for the chatSession IQ branch. A null message is rejected first. An accepted request
     * opens the chat with the agent who took it (from), whom the visitor's messages then address;
     * any other answer shows the request as declined.
     */
    public void processChatSessionResponse(EmptyMessage chatSessionResponseMessage) {
        System.out.println("received chat session response message");
        Objects.requireNonNull(chatSessionResponseMessage);
        if (!"accepted".equals(chatSessionResponseMessage.chatSession)) {
            UIManager.INSTANCE.showChatRequestDeclinedInterface();
            return;
        }
        ChatAgent.INSTANCE.setAgentId(chatSessionResponseMessage.from);
        ChatSession.INSTANCE.setChatState(ChatState.CHATTING);
        UIManager.INSTANCE.chatRequestAccepted();
    }
}
