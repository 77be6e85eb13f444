package app.player;

import android.app.Activity;

import app.chat.media.ChatSessionState;

/**
 * Adds the url to the loaded list if it is not there yet.
 */
public class AddUniqueRunnable implements Runnable {
    public final String url;

    public AddUniqueRunnable(String url) {
        this.url = url;
    }

    @Override
    public void run() {
        // Membership uses String equality, so a url added twice is listed only once in
        // loadedItems.
        if (PlaylistState.loadedItems.contains(url)) return;
        PlaylistState.loadedItems.add((url));
        Activity activity = (Activity)ChatSessionState.appContext;
    }
}
