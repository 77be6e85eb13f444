/*
 * Wraps a single HistoryFetcher.fetchLatest call in a Runnable. The fetcher and listener are fixed
 * in the constructor, and run passes that listener on unchanged.
 */
package app.zenratix.fetch;

public final class HistoryFetchRunnable implements Runnable {

    public final HistoryFetcher historyFetcher;
    public final NewThreadFetchListener messageNewThreadFetchListener;

    @Override
    public final void run() {
        HistoryFetcher fetcher = historyFetcher;
        NewThreadFetchListener listener = messageNewThreadFetchListener;
        fetcher.fetchLatest(listener);
    }

    public HistoryFetchRunnable(HistoryFetcher historyFetcher, NewThreadFetchListener messageNewThreadFetchListener) {
        this.historyFetcher = historyFetcher;
        this.messageNewThreadFetchListener = messageNewThreadFetchListener;
    }
}
