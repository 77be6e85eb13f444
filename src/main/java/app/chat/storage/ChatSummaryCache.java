/*
 * Shared store of the chat summaries, their combined byte count and the listeners told when
 * ChatSummaryLoader refills them.
 */
package app.chat.storage;

import java.util.ArrayList;
import java.util.List;

public class ChatSummaryCache {
    public static final ChatSummaryCache instance = new ChatSummaryCache();

    public ArrayList<ChatSummary> summaries = new ArrayList<>();
    public List<ChangeListener> listeners = new ArrayList<>();
    public long totalSize = 0;

}
