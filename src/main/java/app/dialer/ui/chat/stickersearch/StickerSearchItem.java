package app.dialer.ui.chat.stickersearch;

/**
 * One found sticker: its picture and size. One made with no values is a placeholder shown while
 * a search runs.
 */
public class StickerSearchItem {
    public String url;
    public int width = -1;
    public int height = -1;

    public StickerSearchItem() {
    }

    public boolean isPlaceholder() {
        return url == null;
    }
}
