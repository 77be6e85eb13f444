package app.chat.gif;

/**
 * One GIF of a Tenor result: its small preview, the GIF sent, and the preview's size. A GIF made
 * with no values is a placeholder shown while a request runs.
 */
public class GifItem {
    public String id;
    public String previewUrl;
    public String gifUrl;
    public int width = -1;
    public int height = -1;

    public GifItem() {
    }

    public boolean isPlaceholder() {
        return previewUrl == null;
    }

    /**
     * The chat message of this GIF: "animated_gif:{{w=<width>;h=<height>;LINK=<url>}}", as the
     * chat rows read it (ChatMessageParser.extractGifLink).
     */
    public String toMessage() {
        return "animated_gif:{{w=" + width + ";h=" + height + ";LINK=" + (gifUrl != null ? gifUrl : previewUrl) + "}}";
    }
}
