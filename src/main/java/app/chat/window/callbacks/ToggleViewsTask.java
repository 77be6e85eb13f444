package app.chat.window.callbacks;

import android.view.View;
import android.widget.TextView;

// Hides the first view and shows the second (on UI thread)
public final class ToggleViewsTask implements Runnable {
    public final TextView iconView;
    public final TextView fullView;

    public ToggleViewsTask(TextView iconView, TextView fullView) {
        this.iconView = iconView;
        this.fullView = fullView;
    }

    @Override
    public final void run() {
        // Views may only change on the UI thread, so post this there rather than run it inline.
        iconView.setVisibility(View.GONE);
        fullView.setVisibility(View.VISIBLE);
    }
}
