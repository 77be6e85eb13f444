package app.dialer.ui.chat.stickersearch;

import app.dialer.ui.TagLogger;

/**
 * The sticker search client: one shared instance and its log.
 */
public final class StickerSearchService {

    public static StickerSearchService instance;
    public static final SearchLog logger = new SearchLog();

    public static final class SearchLog {
        private final TagLogger log = new TagLogger("StickerSearch");

        public void log(String message) {
            log.logInfo(message);
        }
    }
}
