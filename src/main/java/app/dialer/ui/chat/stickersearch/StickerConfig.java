package app.dialer.ui.chat.stickersearch;

import h.c0.e.contacts.UserSession;

/**
 * The sticker search service settings (BaseApplication fills them): the API key and category of
 * the builder, and botUrl, the search path (after the server's address) that a query is appended
 * to as "&s=".
 */
public final class StickerConfig {

    public static Builder builder;
    public static String botUrl = "";
    public static String category = "";
    /**
     * Searched when no query was typed yet.
     */
    public static String defaultSearch = "hello";

    private StickerConfig() {
    }

    /** The sticker search server: the "sticker_server" setting or the system property "sticker.server", else its own. */
    public static String server() {
        return UserSession.getServiceUrl("sticker_server", "sticker.server", "https://stickeroid.com");
    }

    public static final class Builder {
        public String apiKey = "";
        public String category = "";

        public Builder() {
        }
    }
}
