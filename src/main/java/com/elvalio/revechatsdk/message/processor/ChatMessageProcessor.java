/*
 * Singleton that forwards each agent text or file message, together with its raw JSON text, to
 * UIManager to be added to the chat area.
 */
package com.elvalio.revechatsdk.message.processor;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.util.Log;

import com.elvalio.revechatsdk.ui.UIManager;

import chat.message.BodyMessage;

public enum  ChatMessageProcessor {
    INSTANCE;

    public void processChatMessage(Context context,BodyMessage chatResponseMessage, String mgsForarchive){
        System.out.println("processing chat message from agent..");

        // Any Exception from the UI update is logged at debug level and not rethrown, so
        // ResponseProcessor's handling carries on.
        try {
            UIManager.INSTANCE.appendMessageFromAgentToChatArea(context,chatResponseMessage,mgsForarchive);

        }catch (Exception e){
            Log.d(TAG, "processing chat message from agent: "+e);
        }



    }
}
