package app.chat;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formats of the chat screen: the day header above a day's first message, the time under
 * each message, and the played duration of a voice note.
 */
public final class DateUtils {

    /**
     * One string a calendar day, so two times of the same day format equal.
     */
    public static final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

    /**
     * The day header of a day before yesterday, e.g. "12 March 2021".
     */
    public static final SimpleDateFormat headerDateFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());

    /**
     * The time of a message, e.g. "09:41 PM".
     */
    public static final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());

    /**
     * Minutes and seconds of a played duration in milliseconds, e.g. 65000 gives "01:05".
     */
    public static final SimpleDateFormat durationFormat = new SimpleDateFormat("mm:ss", Locale.US);

    static {
        durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    private DateUtils() {
    }

    public static String dayOf(long timestamp) {
        return dayFormat.format(timestamp);
    }

    public static String formatTimestamp(long timestamp) {
        return timeFormat.format(timestamp);
    }
}
