package app.chat.gif;

import app.dialer.ui.Logger2;

/**
 * The Tenor GIF service settings: the API key (set by BaseApplication) and the GIF log.
 */
public final class GifRepository {

    public static String apiKey = "";
    public static final GifLog logger = new GifLog();

    private static GifRepository instance;

    private GifRepository() {
    }

    public static synchronized GifRepository getInstance() {
        if (instance == null) {
            instance = new GifRepository();
        }
        return instance;
    }

    public static final class GifLog {
        private final Logger2 log = new Logger2("TenorGif");

        public void log(String message) {
            log.logInfo(message);
        }
    }
}
