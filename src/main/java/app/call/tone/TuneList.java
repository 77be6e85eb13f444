package app.call.tone;

import java.util.ArrayList;
import java.util.List;

/**
 * Asset names of the ringback tunes to play in turn. While it is empty the bundled rbt.raw is
 * played.
 */
public final class TuneList {
    public static final List<String> files = new ArrayList<>();

    private TuneList() {
    }
}
