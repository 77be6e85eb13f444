/*
 * Runnable that hands its message list to MessageRepo.createHistoryFetchingMessageLog in one call
 * when executed.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

import java.util.ArrayList;

public final class HistoryLogTask implements Runnable {
    public final ArrayList messages;

    @Override
    public final void run() {
        MessageRepo.get().createHistoryFetchingMessageLog(this.messages);
    }

    public HistoryLogTask(ArrayList arrayList) {
        this.messages = arrayList;
    }
}
