package app.chat.gif;

import java.util.ArrayList;

/**
 * Gets the GIFs of a finished Tenor request, on the UI thread.
 */
public interface GifLoadListener {
    void onGifLoadComplete(ArrayList<GifItem> items);
}
