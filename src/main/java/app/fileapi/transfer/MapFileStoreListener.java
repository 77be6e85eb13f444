package app.fileapi.transfer;

import app.video.compress.FileCallback;

import java.io.File;
import java.util.Map;

/**
 * Stores the ready file in the map under the given key,
 * then passes it on to the listener.
 */
public final class MapFileStoreListener implements FileCallback {

    public final Map map;
    public final String key;
    public final FileCallback listener;

    public MapFileStoreListener(Map map, String key, FileCallback listener) {
        this.map = map;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public final void onFileReady(File file) {

        //noinspection unchecked
        map.put(key, file);

        // The map is filled before the listener runs, so the listener can read the file from it.
        // An existing entry under key is replaced.
        listener.onFileReady(file);
    }
}
