package app.dialer.ui;

import android.view.View;

/**
 * Shows or hides an expandable part of a list row.
 */
public final class ViewExpander {
    private ViewExpander() {
    }

    public static void expand(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void collapse(View view) {
        view.setVisibility(View.GONE);
    }
}
