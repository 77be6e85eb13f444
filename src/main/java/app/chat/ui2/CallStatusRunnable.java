/*
 * Adds the given text to the chat as a type 4 message stamped with the current time.
 * CallReceiverFragment posts it on the UI thread when a call is accepted, and the fragment's
 * context is used for the insert.
 */
package app.chat.ui2;

public class CallStatusRunnable implements Runnable {
    private final CallReceiverFragment fragment;
    private final String text;

    public CallStatusRunnable(CallReceiverFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        OutgoingMessage outgoingMessage = new OutgoingMessage(text, System.currentTimeMillis(), 4);
        ChatUtils.insertMessage(fragment.context, outgoingMessage);
    }
}
