/*
 * Carries one chat's settings into a ChatViewModel when a ViewModelProvider asks for one; create
 * ignores modelClass and always builds a ChatViewModel, cast unchecked to T.
 */
package app.chat.messages;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.JetPackChatAdapter;

public class ChatViewModelFactory implements ViewModelProvider.Factory {

    /**
     * These defaults are always overwritten by the constructor.
     */
    public JetPackChatAdapter.MessageType messageType = JetPackChatAdapter.MessageType.REGULAR;
    public String chatId;
    public boolean isGroup = false;
    public boolean allowReply = false;
    public boolean readOnly = false;

    public ChatViewModelFactory(JetPackChatAdapter.MessageType messageType, String chatId, boolean isGroup, boolean allowReply, boolean readOnly) {
        this.messageType = messageType;
        this.chatId = chatId;
        this.isGroup = isGroup;
        this.allowReply = allowReply;
        this.readOnly = readOnly;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Each call builds a new model from the fields as they stand at that moment.
        return (T) new ChatViewModel(messageType, chatId, isGroup, allowReply, readOnly);
    }
}
