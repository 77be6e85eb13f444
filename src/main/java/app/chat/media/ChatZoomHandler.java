package app.chat.media;

/**
 * The chat text size step: 0 is the normal size, each step larger; nothing changes it yet.
 */
public final class ChatZoomHandler {

    public static int mode;

    private ChatZoomHandler() {
    }
}
