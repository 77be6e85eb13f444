package app.core.dialer.chat.state.session;

import com.elvalio.itelmobiledialer.appDatabase.Executor;

import e2e.signal.PacketBuilder;
import e2e.signal.SessionEndTask;
import e2e.signal.SessionStartTask;
import e2e.signal.ThreadRegistry;

/**
 * Asks the key server for the end-to-end keys of a chat partner or a group. The replies arrive
 * through PacketRouter, which stores the keys.
 */
public final class E2eKeyManager {

    private E2eKeyManager() {
    }

    /**
     * Sends the start packet for the buddy's number (resent by its session until answered).
     */
    public static void fetchBuddyE2eKeys(String number) {
        Executor.ex(new SessionStartTask(number));
    }

    /**
     * Sends the end packet for the group id (resent by its session until answered).
     */
    public static void fetchGroupE2eKeys(String groupId) {
        Executor.ex(new SessionEndTask(groupId));
    }

    /**
     * Asks for the user's own key pair and seed (the end packet for the user's own number), once
     * per process: PacketRouter keeps them in ThreadRegistry.
     */
    public static void fetchOwnE2eKeys() {
        if (ThreadRegistry.lastCallerId == null) {
            Executor.ex(new SessionEndTask(PacketBuilder.getLocalId()));
        }
    }
}
