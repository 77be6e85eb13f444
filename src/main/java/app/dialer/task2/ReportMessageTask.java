package app.dialer.task2;

import app.callerid.sync.CallerIdWriter;
import com.elvalio.itelmobiledialer.signalling.message.Message;

import java.util.List;
import java.util.Objects;

/**
 * Builds the message info for the message with the call ID of the first
 * message in the list and saves it through CallerIdWriter.
 */
public final class ReportMessageTask implements Runnable {

    private final MessageManager handler;
    private final Message message;
    private final List messages;

    public ReportMessageTask(MessageManager paramMessageManager, Message paramMessage,
                             List paramList) {
        this.handler = paramMessageManager;
        this.message = paramMessage;
        this.messages = paramList;
    }

    /**
     * Throws NullPointerException at once when no manager was passed in.
     */
    public final void run() {
        MessageManager messageManager = this.handler;
        List list = this.messages;
        Objects.requireNonNull(messageManager);
        // Saves with the first list element's call ID. An empty list throws
        // IndexOutOfBoundsException before anything is written.
        CallerIdWriter.save(messageManager.createMessageInfo(message, ((Message) list.get(0)).getCallID()));
    }
}
