/*
 * Reads the unseen person message count and the missed call count, then passes both, with the host
 * dashboard, to ActivityStateRunnable through Gui.get().run.
 */
package app.dashboard.handlers;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

import h.c0.e.contacts.MissedCallNotifier;

import java.util.Objects;

public final class UnseenMessagesRunnable implements Runnable {
    public final BaseDashboardActivity host;

    @Override
    public final void run() {
        Objects.requireNonNull(host);
        int unseenPersonMessagesCount = MessageRepo.get().getUnseenPersonMessagesCount();
        int missedCallCount = MissedCallNotifier.getMissedCallCount();
        // Both counts are read here, before the handoff, so ActivityStateRunnable receives fixed
        // values instead of querying again.
        Gui.get().run(new ActivityStateRunnable(host, unseenPersonMessagesCount, missedCallCount));
    }

    public UnseenMessagesRunnable(BaseDashboardActivity baseDashboardActivity) {
        this.host = baseDashboardActivity;
    }
}
