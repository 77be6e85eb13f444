/*
 * Runnable that passes its whole list of messages to MessageRepo.createHistoryFetchingMessageLog
 * in a single call.
 */
package app.dialer.task;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

import java.util.ArrayList;

public final class HistoryLogBatchTask implements Runnable {
    public final ArrayList messages;

    @Override
    public final void run() {
        MessageRepo.get().createHistoryFetchingMessageLog(this.messages);
    }

    public HistoryLogBatchTask(ArrayList arrayList) {
        this.messages = arrayList;
    }
}
