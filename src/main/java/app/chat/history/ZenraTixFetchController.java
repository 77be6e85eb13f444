/*
 * Drives chat-history downloads through HistoryFetcher according to the fetch type chosen at
 * construction, and receives HistoryFetcher's callbacks as its HistoryListener. fetchByType starts
 * the work: ten pages back from now, messages since the last fetch, one older page for
 * currentTarget via HistoryFetchRunnable, or the latest threads reported to newThreadListener.
 * onResult then fetches per target unless that target-isGroup key is already in fetched, and
 * onCancel marks the end of history in the attached chat window. The stored last fetch time is
 * read once in the constructor, so later writes by this object do not change lastFetchTime.
 */
package app.chat.history;

import com.google.android.material.snackbar.Snackbar;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;
import com.elvalio.itelmobiledialer.chat.historyFetch.ZenraTixFetchType;

import app.chat.window.callbacks.ActivityHolder;
import h.c0.e.contacts.UserSession;
import app.zenratix.fetch.HistoryFetcher;
import app.zenratix.fetch.HistoryListener;
import app.zenratix.fetch.NewThreadFetchListener;

import java.util.HashMap;

/**
 * Branches on fetchType.ordinal(), so reordering the ZenraTixFetchType constants changes which
 * fetch runs.
 */
public final class ZenraTixFetchController implements HistoryListener {
    public final ZenraTixFetchType fetchType;
    /**
     * Snapshot of the stored "lastZenraTixFetchTime", 0 if none was stored; it stays fixed for
     * this object's lifetime.
     */
    public final long lastFetchTime;
    /**
     * Peer or group used by HistoryFetchRunnable and onCancel; it and isGroup must be set before
     * fetchByType for ordinal 2.
     */
    public String currentTarget = "";
    public boolean isGroup ;
    /**
     * Keys are target + "-" + isGroup, e.g. "42-false"; entries are only added, never removed
     * here.
     */
    public HashMap<String, Boolean> fetched = new HashMap<>();
    /**
     * Only read by onCancel; when null, cancellation updates nothing on screen.
     */
    public ActivityHolder chatWindow;
    /**
     * Passed as is to fetchLatest for ordinal 3, so it may still be null if never assigned.
     */
    public NewThreadFetchListener newThreadListener;

    public ZenraTixFetchController(ZenraTixFetchType zenraTixFetchType) {
        fetchType = zenraTixFetchType;
        lastFetchTime = UserSession.getLong("lastZenraTixFetchTime", 0);
    }

    @Override
    public void onResult(String target, boolean isGroup) {
        // Skips targets already marked, which HistoryFetchRunnable does before its own fetch.
        if (fetched.containsKey(target + "-" + isGroup)) {
            return;
        }
        int ordinal = fetchType.ordinal();
        if (ordinal == 0) {
            // Fetch one page before now
            String username = UserSession.getUserName();
            HistoryFetcher fetcher = new HistoryFetcher(username, target, isGroup, this);
            fetcher.fetchPages(System.currentTimeMillis(),1);
        } else if (ordinal == 1) {
            // Fetch messages since the last fetch time
            String username = UserSession.getUserName();
            HistoryFetcher historyFetcher = new HistoryFetcher(username, target, isGroup, this);
            historyFetcher.fetchMessagesSince(System.currentTimeMillis(), lastFetchTime);
            // Each result rewrites the stored time, but lastFetchTime keeps the constructor
            // snapshot, so later results in this object still fetch since the old time.
            UserSession.putLong("lastZenraTixFetchTime", System.currentTimeMillis());
        }
    }

    @Override
    public void onCancel() {
        // Only the user-wise type reacts to cancellation; every other type ignores it.
        if (fetchType == ZenraTixFetchType.IM_HISTORY_FETCH_USER_WISE) {
            // Stores the same target-isGroup key as true in UserSession, so the flag outlives this
            // controller.
            UserSession.putBoolean(currentTarget + "-" + isGroup, true);
            ActivityHolder activityHolder = chatWindow;
            if (activityHolder != null) {
                ChatWindowActivity activity = activityHolder.activity;
                // Stops the pull-to-refresh spinner, tells the user there is nothing older, then
                // disables further pulls.
                activity.refreshLayout.setRefreshing(false);
                Snackbar.make(activity.refreshLayout, "No older chat found", Snackbar.LENGTH_LONG).show();
                activity.refreshLayout.setEnabled(false);
                if(activity.messageAdapter.getItemCount() > 0)
                {
                    // Index of the last adapter item, e.g. 19 for 20 items.
                    int previousStartItemIndex = activity.messageAdapter.getItemCount() - 1;

                    // mark the end of history for this peer
                    if(activity.messageAdapter.getItems() != null
                            && activity.messageAdapter.getItems().size() > previousStartItemIndex
                            && activity.messageAdapter.getItems().get(previousStartItemIndex) != null){
                        // Only the item at that index is flagged, and only after checking the list
                        // exists, is long enough and holds a non-null item there.
                        activity.messageAdapter.getItems().get(previousStartItemIndex).hasMoreHistory = false;
                    }

                    // Full refresh so the changed hasMoreHistory flag is redrawn.
                    activity.messageAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    public final void fetchByType() {
        // Ordinal 0 fetches 10 pages back from now, 1 fetches since lastFetchTime, 2 hands off to
        // HistoryFetchRunnable, 3 fetches the latest threads; any other ordinal does nothing.
        int ordinal = fetchType.ordinal();
        if (ordinal == 0) {
            String username = UserSession.getUserName();
            // "-1" is passed as the target for every fetch here that is not tied to currentTarget.
            HistoryFetcher historyFetcher = new HistoryFetcher(username, "-1", false, this);
            historyFetcher.fetchPages(System.currentTimeMillis(),10);
            // Ordinal 0 also rewrites the stored time even though it did not read it.
            UserSession.putLong("lastZenraTixFetchTime", System.currentTimeMillis());
        } else if (ordinal == 1) {
            String username = UserSession.getUserName();
            HistoryFetcher historyFetcher = new HistoryFetcher(username, "-1", false, this);
            historyFetcher.fetchMessagesSince(System.currentTimeMillis(), lastFetchTime);
            UserSession.putLong("lastZenraTixFetchTime", System.currentTimeMillis());
        } else if (ordinal == 2) {
            // HistoryFetchRunnable reads currentTarget and isGroup from this object when it runs,
            // not when it is queued.
            Executor.ex(new HistoryFetchRunnable(this));
        } else if (ordinal == 3) {
            String username = UserSession.getUserName();
            HistoryFetcher historyFetcher = new HistoryFetcher(username, "-1", false, this);
            NewThreadFetchListener listener = newThreadListener;
            historyFetcher.fetchLatest(listener);
        }
    }
}
