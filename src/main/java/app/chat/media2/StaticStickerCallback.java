/*
 * Stateless shared callback with no members of its own, reached through INSTANCE.
 */
package app.chat.media2;

import app.chat.sticker.StickerCallback;

public final class StaticStickerCallback implements StickerCallback {
    
    public static final StaticStickerCallback INSTANCE = new StaticStickerCallback();
}
