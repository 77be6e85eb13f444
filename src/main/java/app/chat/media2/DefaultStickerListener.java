/*
 * Stateless shared listener with no members of its own, used as the GIF adapter's sticker
 * listener.
 */
package app.chat.media2;

import app.chat.gif.StickerListener;

public final class DefaultStickerListener implements StickerListener {
    public static final DefaultStickerListener INSTANCE = new DefaultStickerListener();
}
