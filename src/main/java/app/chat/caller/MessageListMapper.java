/*
 * Turns a list of database Message rows into a new ArrayList of ChatMessage objects, one per row
 * and in the same order, behind an untyped Function that is shared through INSTANCE.
 */
package app.chat.caller;

import com.elvalio.itelmobiledialer.appDatabase.entities.Message;

import app.chat.ChatMessage;

import java.util.ArrayList;
import java.util.List;

public final class MessageListMapper implements androidx.arch.core.util.Function {

    public static final MessageListMapper INSTANCE = new MessageListMapper();

    @Override
    public final Object apply(Object obj) {

        // A fresh list is built on every call, and the input list is only read.
        ArrayList<ChatMessage> chatMessages = new ArrayList<>();

        for (Message message : (List<Message>) obj) {
            chatMessages.add(ChatMessage.fromMessage(message));
        }

        return chatMessages;

    }

}
