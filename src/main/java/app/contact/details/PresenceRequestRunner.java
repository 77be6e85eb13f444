/*
 * Starts a BlockListManager presence request for one number on a new thread each time it runs.
 */
package app.contact.details;

import app.session.state.BlockListManager;

public final class PresenceRequestRunner implements Runnable {

    public final String number;

    public PresenceRequestRunner(String number) {
        this.number = number;
    }

    @Override
    public final void run() {
        BlockListManager manager = BlockListManager.getInstance();
        // PresenceRequestTask is an inner class, so it is built from the manager instance.
        new Thread(manager.new PresenceRequestTask(this.number)).start();
    }
}
