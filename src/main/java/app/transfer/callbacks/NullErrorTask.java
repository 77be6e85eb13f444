/*
 * Runnable that calls the listener with null, which ProfileInfoHelper posts after a successful
 * profile fetch.
 */
package app.transfer.callbacks;

public final class NullErrorTask implements Runnable {
    public final ErrorListener listener;

    @Override
    public void run() { listener.onException(null); }

    public NullErrorTask(ErrorListener listener) {
        this.listener = listener;
    }
}
