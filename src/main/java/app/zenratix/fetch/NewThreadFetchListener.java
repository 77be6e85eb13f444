package app.zenratix.fetch;

/**
 * Has no methods; HistoryFetchRunnable passes it unchanged to HistoryFetcher.fetchLatest.
 */
public interface NewThreadFetchListener {
}
