package app.chat.sticker;

import app.chat.sendtasks.MessageSender2;

/**
 * What a tap on a found sticker does: by default it is sent to the open chat as
 * "sticker:{{w=<width>;h=<height>;LINK=<url>}}" (ChatMessageParser reads the link).
 */
public interface StickerCallback {

    default void onStickerSelected(String url, int width, int height) {
        if (url != null && !url.isEmpty()) {
            MessageSender2.getInstance().sendText("sticker:{{w=" + width + ";h=" + height + ";LINK=" + url + "}}");
        }
    }
}
