/*
 * Orders chat summaries by their byte totals for ChatSummaryLoader's sort.
 */
package app.chat.storage;

import java.util.Comparator;

public final class ChatSummaryComparator implements Comparator {
    public static final ChatSummaryComparator instance = new ChatSummaryComparator();

    // sorts summaries by their total size, largest first
    @Override
    public final int compare(Object obj, Object obj2) {
        ChatSummary chatSummary = (ChatSummary) obj;
        ChatSummary chatSummary2 = (ChatSummary) obj2;
        ChatSummaryCache chatSummaryStorage = ChatSummaryCache.instance;

        long firstSize = chatSummary.totalBytes;
        long secondSize = chatSummary2.totalBytes;

        // Returns -1 when the first is larger, so 500 bytes against 200 bytes gives -1 and the
        // 500-byte chat comes first. Equal sizes give 0, and because Collections.sort is stable
        // they keep their earlier order.
        return firstSize == secondSize ? 0 : firstSize > secondSize ? -1 : 1;
    }
}
