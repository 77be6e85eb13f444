/*
 * Rebuilds the shared summary cache from the message database and then notifies listeners through
 * the GUI runner. run clears the list and total, builds one ChatSummary per group id and per
 * single-chat number (each measures its files on disk), adds up their byte totals, sorts the list
 * largest first and posts a ChatSummaryRefreshTask through Gui.
 */
package app.chat.storage;

import com.elvalio.itelmobiledialer.appDatabase.Gui;
import com.elvalio.itelmobiledialer.appDatabase.repo.ContactRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.GroupRepo;
import com.elvalio.itelmobiledialer.appDatabase.repo.MessageRepo;

import java.util.Collections;
import java.util.List;

public final class ChatSummaryLoader implements Runnable {
    public final ChatSummaryCache owner;

    @Override
    public final void run() {
        final ChatSummaryCache cache = owner;
        // The list is cleared before refilling, so a repeated run replaces the summaries instead
        // of adding duplicates.
        cache.summaries.clear();
        cache.totalSize = 0L;

        List<String> onlyGroupIdList = MessageRepo.get().getOnlyGroupIdList();
        List<String> numberList = MessageRepo.get().getOnlySingleChatedNumberList();

        for (String groupid : onlyGroupIdList) {
            // Null ids produce no row.
            if (groupid == null) continue;
            String groupName = GroupRepo.get().getGroupName(groupid);
            ChatSummary groupSummary = new ChatSummary(groupid, groupName, true);
            cache.summaries.add(groupSummary);
        }
        for (String number : numberList) {
            if (number == null) continue;
            String contactName = ContactRepo.get().getNameByNumber(number);

            // Falls back to the number when no contact name is found, so an unknown number shows
            // the number as its title.
            ChatSummary summary = new ChatSummary(number, contactName != null ? contactName : number, false);
            cache.summaries.add(summary);
        }
        for (ChatSummary summary : cache.summaries) {
            cache.totalSize += summary.totalBytes;
        }
        Collections.sort(cache.summaries, ChatSummaryComparator.instance);
        // Listeners are notified only after the list is complete and sorted.
        Gui.get().run(new ChatSummaryRefreshTask(cache));
    }

    public ChatSummaryLoader(ChatSummaryCache owner) {
        this.owner = owner;
    }
}
