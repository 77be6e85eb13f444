/*
 * Prints the chat, visitor and agent states to standard output between banner lines, as a one-shot
 * debugging snapshot.
 */
package com.elvalio.revechatsdk.Utility;

import com.elvalio.itelmobiledialer.util.AppIconNotification;
import com.elvalio.revechatsdk.chat.ChatAgent;
import com.elvalio.revechatsdk.chat.ChatSession;

public enum StateLogger {
    INSTANCE;
    /**
     * Reads the ChatSession, ChatAgent and AppIconNotification.session singletons at call time, so
     * it needs AppIconNotification.session to be set.
     */
    public void logCurrentStates(){
        System.out.println("\n************ Current States ****************\n");

        System.out.println("Chat State : "+ChatSession.INSTANCE.getChatState());
        System.out.println("Visitor State : "+ AppIconNotification.session.visitorState);
        System.out.println("Agent State : "+ChatAgent.INSTANCE.getAgentState());

        System.out.println("\n********************************************\n");
    }
}
