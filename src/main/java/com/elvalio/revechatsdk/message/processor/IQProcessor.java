/*
 * Routes an IQ object (type 21) from ResponseProcessor to one processor, chosen by which key it
 * carries. Gson deserialises the whole object into that branch's message class.
 */
package com.elvalio.revechatsdk.message.processor;

import com.google.gson.Gson;

import chat.message.GenericMessage;
import chat.message.EmptyMessage;
import chat.message.NotifyMessage;
import chat.message.TextMessage;

import org.json.JSONObject;

public enum IQProcessor {
    INSTANCE;

    public void processIQ(JSONObject jsonObject) {
        Gson gson = new Gson();

        // Keys are tested in this order and only the first match runs, so an object carrying both
        // chatSession and session goes to the chat session branch. An object with none of the four
        // keys is ignored.
        if (jsonObject.has("chatSession")) {
            EmptyMessage chatSessionResponseMessage= gson.fromJson(jsonObject.toString(),EmptyMessage.class);
            ChatSessionResponseProcessor.INSTANCE.processChatSessionResponse(chatSessionResponseMessage);
        } else if (jsonObject.has("session")) {
            TextMessage sessionMessage= gson.fromJson(jsonObject.toString(),TextMessage.class);
            SessionMessageProcessor.INSTANCE.processSessionMessage(sessionMessage);
        }else if(jsonObject.has("agentStatus")){
            GenericMessage agentStatusMessage= gson.fromJson(jsonObject.toString(),GenericMessage.class);
            AgentStatusMessageProcessor.INSTANCE.processAgentStatusMessage(agentStatusMessage);
        }else if(jsonObject.has("chatTransfer")){
            NotifyMessage notifyMessage= gson.fromJson(jsonObject.toString(),NotifyMessage.class);
            ChatTransferMessageProcessor.INSTANCE.processChatTransferMessage(notifyMessage);
        }
    }
}
