package app.dialer.ui.chat.stickersearch;

/**
 * The sticker search service settings (BaseApplication fills them): the API key and category of
 * the builder, and botUrl, the search address that a query is appended to as "&s=".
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

    public static final class Builder {
        public String apiKey = "";
        public String category = "";

        public Builder() {
        }
    }
}
