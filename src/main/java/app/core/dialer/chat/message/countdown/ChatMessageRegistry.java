package app.core.dialer.chat.message.countdown;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The remaining burn time of each counting-down message, as the text its chat row shows, keyed by
 * the message's call id. BurnCountdownTimer writes it every second; a row bound later reads it.
 */
public final class ChatMessageRegistry {

    public static final ConcurrentHashMap<String, String> countdownLabels = new ConcurrentHashMap<>();

    private ChatMessageRegistry() {
    }

    /**
     * "mm:ss" below an hour, "h:mm:ss" below a day, then "Nd h:mm:ss"; e.g. 65000 gives "01:05".
     */
    public static String formatDuration(long millis) {
        long seconds = Math.max(0L, millis) / 1000L;
        long days = seconds / 86400L;
        long hours = (seconds % 86400L) / 3600L;
        long minutes = (seconds % 3600L) / 60L;
        long secs = seconds % 60L;
        if (days > 0) {
            return String.format(Locale.US, "%dd %d:%02d:%02d", days, hours, minutes, secs);
        }
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
