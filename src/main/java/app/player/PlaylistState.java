/*
 * Static url lists shared across the process; AddUniqueRunnable adds a url to loadedItems only
 * when it is absent.
 */
package app.player;

import java.util.ArrayList;

/**
 * Shared item lists.
 */
public class PlaylistState {
    public static ArrayList<String> pendingItems = new ArrayList<>();
    public static ArrayList<String> loadedItems = new ArrayList<>();
}
