package app.dialer.task2;

import app.callerid.sync.CallerIdWriter;
import com.elvalio.itelmobiledialer.signalling.message.Message;

import java.util.List;
import java.util.Objects;

/**
 * Builds the message info for the message with the call ID of the first
 * message in the list and saves it through CallerIdWriter.
 */
public final class SendMessageTask implements Runnable {
    private final Message message;
    private final List messages;
    private final MessageManager handler;

    public SendMessageTask(MessageManager paramMessageManager, Message paramMessage, List paramList) {
        this.handler = paramMessageManager;
        this.message = paramMessage;
        this.messages = paramList;
    }

    /**
     * Throws NullPointerException straight away if no manager was given.
     */
    public final void run() {
        MessageManager messageManager = this.handler;
        List list = this.messages;
        Objects.requireNonNull(messageManager);
        // The call ID comes from the first list element, not from this message. An empty list
        // throws IndexOutOfBoundsException, and a non-Message element throws ClassCastException.
        CallerIdWriter.save(messageManager.createMessageInfo(message, ((Message) list.get(0)).getCallID()));
    }
}
