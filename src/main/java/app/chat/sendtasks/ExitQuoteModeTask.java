package app.chat.sendtasks;

import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.ChatWindowEvent;

import app.chat.message.util.ChatMessageUtils;

/**
 * Exits the quoted-reply mode in the chat UI after a quote has been sent.
 */
public final class ExitQuoteModeTask implements Runnable {
    /**
     * Stateless. QuoteReplyTask posts this one shared instance after every quote attempt.
     */
    public static final ExitQuoteModeTask INSTANCE = new ExitQuoteModeTask();

    @Override
    public final void run() {
        ChatMessageUtils.postChatEvent(ChatWindowEvent.ExitQuoteMode);
    }
}
