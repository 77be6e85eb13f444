/*
 * Calls onDataChanged on every listener registered in the cache, in registration order;
 * ChatSummaryLoader posts it after a rebuild.
 */
package app.chat.storage;

import java.util.Iterator;
import java.util.List;

public final class ChatSummaryRefreshTask implements Runnable {
    public final ChatSummaryCache owner;

    @Override
    public final void run() {
        List<ChangeListener> listeners = owner.listeners;
        // This iterates the live ArrayList, so a listener must not add or remove listeners inside
        // onDataChanged, or the iterator throws ConcurrentModificationException.
        Iterator<ChangeListener> iterator = listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onDataChanged();
        }
    }

    public ChatSummaryRefreshTask(ChatSummaryCache owner) {
        this.owner = owner;
    }
}
