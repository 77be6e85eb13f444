package app.dialer.ui.chat.stickersearch;

import java.util.ArrayList;

/**
 * Gets the stickers of a finished search, on the UI thread.
 */
public interface StickerSearchListener {

    default void onStickersFound(ArrayList<StickerSearchItem> items) {
    }
}
