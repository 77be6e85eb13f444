package app.dialer.task2;

import app.callerid.sync.CallerIdWriter;
import com.elvalio.itelmobiledialer.signalling.message.Message;

import java.util.List;
import java.util.Objects;

/**
 * Builds the message info for the message with the call ID of the first
 * message in the list and saves it through CallerIdWriter.
 */
public final class ForwardMessageTask implements Runnable {

    private final MessageManager handler;
    private final Message message;
    private final List messages;

    public ForwardMessageTask(MessageManager paramMessageManager, Message paramMessage, List paramList) {
        this.handler = paramMessageManager;
        this.message = paramMessage;
        this.messages = paramList;
    }

    /**
     * Throws NullPointerException first if the manager is missing, so a null manager never reaches
     * the save.
     */
    public final void run() {
        MessageManager messageManager = this.handler;
        List list = this.messages;
        Objects.requireNonNull(messageManager);
        // The saved info takes its call ID from list element 0, not from this message. An empty
        // list throws IndexOutOfBoundsException.
        CallerIdWriter.save(messageManager.createMessageInfo(message, ((Message) list.get(0)).getCallID()));
    }
}
