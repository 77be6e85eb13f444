package app.chat.gif;

import app.dialer.ui.TagLogger;
import h.c0.e.contacts.UserSession;

/**
 * The Tenor GIF service settings: its address, the API key (set by BaseApplication) and the GIF log.
 */
public final class GifRepository {

    public static String apiKey = "";
    public static final GifLog logger = new GifLog();

    private static GifRepository instance;

    private GifRepository() {
    }

    /** The GIF service: the "gif_server" setting or the system property "gif.server", else Tenor's. */
    public static String server() {
        return UserSession.getServiceUrl("gif_server", "gif.server", "https://api.tenor.com");
    }

    public static synchronized GifRepository getInstance() {
        if (instance == null) {
            instance = new GifRepository();
        }
        return instance;
    }

    public static final class GifLog {
        private final TagLogger log = new TagLogger("TenorGif");

        public void log(String message) {
            log.logInfo(message);
        }
    }
}
