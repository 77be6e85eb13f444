package app.call.tone;

/**
 * Picks the ringback tune of each call: every call takes the next one of TuneList.
 */
public final class TuneSelector {
    private static int index = 0;

    private TuneSelector() {
    }

    public static synchronized int nextIndex() {
        return index++ & Integer.MAX_VALUE;
    }
}
