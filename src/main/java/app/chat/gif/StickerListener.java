package app.chat.gif;

import app.chat.sendtasks.MessageSender2;

/**
 * What a tap on a GIF of the GIF strip does: by default it is sent to the open chat.
 */
public interface StickerListener {

    default void onGifSelected(GifItem item) {
        if (item != null && !item.isPlaceholder()) {
            MessageSender2.getInstance().sendText(item.toMessage());
        }
    }
}
