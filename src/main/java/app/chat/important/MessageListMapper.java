/*
 * Converts a List of Message entities into a new ArrayList of ChatMessage, one per entry in the
 * same order, as an androidx Function; INSTANCE is a shared instance with no state.
 */
package app.chat.important;

import com.elvalio.itelmobiledialer.appDatabase.entities.Message;

import app.chat.ChatMessage;

import java.util.ArrayList;
import java.util.List;

public final class MessageListMapper implements androidx.arch.core.util.Function {
    public static final MessageListMapper INSTANCE = new MessageListMapper();

    @Override
    public final Object apply(Object value) {
        // Unchecked cast: input must be a List of Message; an empty list yields an empty result.
        List<Message> messages = (List<Message>) value;
        ArrayList<ChatMessage> chatMessages = new ArrayList<>();

        for (Message o : messages) {
            ChatMessage chatMessage = ChatMessage.fromMessage(o);
            chatMessages.add(chatMessage);
        }
        return chatMessages;
    }
}
