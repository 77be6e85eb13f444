package app.dialer.task2;

import app.callerid.sync.CallerIdWriter;
import com.elvalio.itelmobiledialer.signalling.message.Message;

import java.util.List;
import java.util.Objects;

/**
 * Builds the message info for the message with the call ID of the first
 * message in the list and saves it through CallerIdWriter.
 */
public final class ResendMessageTask implements Runnable {

    private final MessageManager handler;
    private final Message message;
    private final List messages;

    public ResendMessageTask(MessageManager paramMessageManager, Message paramMessage, List paramList) {
        this.handler = paramMessageManager;
        this.message = paramMessage;
        this.messages = paramList;
    }

    /**
     * Fails with NullPointerException before any work if the manager is null.
     */
    public final void run() {
        MessageManager messageManager = this.handler;
        List list = this.messages;
        Objects.requireNonNull(messageManager);
        // Uses the call ID of the list's first element. An empty list throws
        // IndexOutOfBoundsException, and nothing is saved.
        CallerIdWriter.save(messageManager.createMessageInfo(message, ((Message) list.get(0)).getCallID()));
    }
}
