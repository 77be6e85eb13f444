package app.chat.progress;

import android.widget.TextView;

import java.util.HashMap;

import app.chat.transfer.ProgressStore;

/**
 * The percentage text under a file message in transfer. The row's text view is remembered by the
 * message key (its call id), so later progress reports reach it.
 */
public final class ProgressTextHelper {

    public static final HashMap<String, TextView> viewsByKey = new HashMap<>();

    private ProgressTextHelper() {
    }

    public static void setProgressText(TextView view, String key) {
        Object oldKey = view.getTag();
        if (oldKey != null && viewsByKey.get(oldKey) == view) {
            viewsByKey.remove(oldKey);
        }
        view.setTag(key);
        if (key == null) {
            view.setText(format(null));
            return;
        }
        viewsByKey.put(key, view);
        view.setText(format(ProgressStore.progressByCaller.get(key)));
    }

    /**
     * "0%" before the first report; a report such as "42" shows "42%".
     */
    public static String format(String percentage) {
        if (percentage == null || percentage.isEmpty()) {
            return "0%";
        }
        return percentage.endsWith("%") ? percentage : percentage + "%";
    }
}
