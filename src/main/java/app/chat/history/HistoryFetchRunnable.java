/*
 * Runs one older-history fetch for the controller's current peer or group and is handed to
 * Executor.ex by the controller. It marks the target as fetched, reads the oldest stored message
 * date for it from MessageRepo, and asks HistoryFetcher for one page starting just before that
 * date.
 */
package app.chat.history;

import h.c0.e.contacts.UserSession;
import app.zenratix.fetch.HistoryFetcher;

import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

public final class HistoryFetchRunnable implements Runnable {
    public final ZenraTixFetchController fetcher;
    public HistoryFetchRunnable(ZenraTixFetchController controller) {
        fetcher = controller;
    }

    @Override
    public final void run() {
        ZenraTixFetchController controller = this.fetcher;
        // Uses the same target-isGroup key that onResult checks, e.g. "42-true", so later results
        // for this target are skipped.
        controller.fetched.put(controller.currentTarget + "-" + controller.isGroup, Boolean.TRUE);
        if (controller.isGroup) {
            // Group and one-to-one chats use separate oldest-date lookups; both branches differ
            // only in that lookup and the isGroup flag.
            long oldestMessageDateForGroup = MessageRepo.get().getOldestMessageDateForGroup(controller.currentTarget);
            String username = UserSession.getUserName();
            String target = controller.currentTarget;
            // Starts one millisecond before the oldest stored date, e.g. 5000 becomes 4999, with a
            // page count of 1.
            new HistoryFetcher(username, target, true, controller).fetchPages(oldestMessageDateForGroup - 1L, 1);
        }
        else {
            long oldestMessageDate = MessageRepo.get().getOldestMessageDate(controller.currentTarget);
            String username = UserSession.getUserName();
            String target = controller.currentTarget;
            new HistoryFetcher(username, target, false, controller).fetchPages(oldestMessageDate - 1L, 1);
        }
    }
}
