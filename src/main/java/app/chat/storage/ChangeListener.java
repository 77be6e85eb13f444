/*
 * Callback that ChatSummaryRefreshTask calls on each registered listener after the summary cache
 * is rebuilt.
 */
package app.chat.storage;

public interface ChangeListener {
    void onDataChanged();
}
