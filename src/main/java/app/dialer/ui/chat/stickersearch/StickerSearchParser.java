package app.dialer.ui.chat.stickersearch;

import com.koushikdutta.async.parser.StringParser;

/**
 * Reads the search reply as text; StickerSearchResponseHandler makes stickers of it.
 */
public final class StickerSearchParser extends StringParser {
    public final StickerSearchService service;

    public StickerSearchParser(StickerSearchService service) {
        this.service = service;
    }
}
