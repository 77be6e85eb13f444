/*
 * Stateless mapper shared through INSTANCE; it converts each Message with ChatMessage.fromMessage,
 * keeps the input order, and does none of the repository lookups that ChatMessageMapper performs.
 */
package app.chat.messages;

import androidx.arch.core.util.Function;

import com.elvalio.itelmobiledialer.appDatabase.entities.Message;

import app.chat.ChatMessage;

import java.util.ArrayList;
import java.util.List;

// Maps Message entities to ChatMessage objects
public final class MessageMapper implements Function<List<Message>, List<ChatMessage>> {
    public static final MessageMapper INSTANCE = new MessageMapper();

    @Override
    public List<ChatMessage> apply(List<Message> userEntityList) {
        List<ChatMessage> users = new ArrayList<>();
        for (Message entity : userEntityList) {
            users.add(ChatMessage.fromMessage(entity));
        }
        return users;
    }
}
