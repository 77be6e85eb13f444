package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the chat's GIF service (Tenor's v1 API, /v1/trending and /v1/search?q=, here under
 * /tenor of the HTTP port) and its sticker search bot (/bot?k=&c=&s=, here under /stickers). Each
 * holds a small catalogue: entries with the words they are found by, each a plain one-colour
 * picture (a GIF, a PNG for the stickers) that it draws and serves itself at .../media/ID. A search
 * finds the entries that carry every word of the query (a word matches the start of an entry's
 * word); trending lists them all; a query that matches none gives an empty list.
 */
public final class MediaSearchService {

    /** The side of every picture, in pixels. */
    public static final int SIZE = 96;

    private static final class Entry {
        final String words;
        final Color colour;

        Entry(String words, int rgb) {
            this.words = words;
            this.colour = new Color(rgb);
        }
    }

    private final StandInServer owner;
    private final Map<String, Entry> gifs = new LinkedHashMap<>();
    private final Map<String, Entry> stickers = new LinkedHashMap<>();

    public MediaSearchService(StandInServer owner) {
        this.owner = owner;
        gifs.put("cat", new Entry("funny cat kitten", 0xF28C28));
        gifs.put("dog", new Entry("happy dog puppy", 0x8B5A2B));
        gifs.put("party", new Entry("party dance happy", 0x9B30FF));
        gifs.put("wave", new Entry("hello hi wave", 0x1E90FF));
        stickers.put("hello", new Entry("hello hi wave", 0x3CB371));
        stickers.put("heart", new Entry("love heart", 0xDC143C));
        stickers.put("sun", new Entry("sun happy morning", 0xFFD700));
        stickers.put("cat", new Entry("cat kitten", 0xF28C28));
    }

    /** Answers the two services and their pictures; false for any other path. */
    public boolean handle(WebRequest request) throws IOException {
        String path = request.path;
        boolean gif = path.startsWith("/tenor/");
        if (!gif && !path.startsWith("/stickers/")) {
            return false;
        }
        Map<String, Entry> catalogue = gif ? gifs : stickers;
        String base = "http://" + owner.host + ":" + owner.httpPort() + (gif ? "/tenor/media/" : "/stickers/media/");
        String type = gif ? "gif" : "png";
        if (path.startsWith(gif ? "/tenor/media/" : "/stickers/media/")) {
            Entry entry = catalogue.get(path.substring(path.lastIndexOf('/') + 1).replace("." + type, ""));
            if (entry == null) {
                return false;
            }
            request.reply(200, "image/" + type, picture(entry.colour, type));
            return true;
        }
        String query;
        int limit;
        if ("/tenor/v1/trending".equals(path) || "/tenor/v1/search".equals(path)) {
            query = path.endsWith("search") ? request.field("q") : "";
            limit = number(request.field("limit"), 20);
        } else if ("/stickers/bot".equals(path)) {
            query = request.field("s");
            limit = number(request.field("c"), 5);
        } else {
            return false;
        }
        List<Object> found = new ArrayList<>();
        for (Map.Entry<String, Entry> entry : catalogue.entrySet()) {
            if (found.size() < limit && matches(entry.getValue().words, query)) {
                String url = base + entry.getKey() + "." + type;
                if (gif) {
                    Map<String, Object> format = Json.of("url", url, "dims", List.of(SIZE, SIZE));
                    found.add(Json.of("id", entry.getKey(), "title", entry.getValue().words,
                            "media", List.of(Json.of("tinygif", format, "gif", format))));
                } else {
                    found.add(Json.of("url", url, "width", SIZE, "height", SIZE));
                }
            }
        }
        owner.log((gif ? "GIF: " : "stickers: ") + path + " \"" + query + "\": " + found.size() + " found");
        request.replyJson(200, gif ? Json.of("results", found, "next", "0") : Json.of("data", found));
        return true;
    }

    private static boolean matches(String words, String query) {
        for (String term : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
            if (!term.isEmpty() && !(" " + words).contains(" " + term)) {
                return false;
            }
        }
        return true;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** A square of one colour, as a GIF or PNG file. */
    private static byte[] picture(Color colour, String type) throws IOException {
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                image.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, type, out);
        return out.toByteArray();
    }
}
