package app.chat.transfer;

import android.widget.TextView;

import app.chat.progress.ProgressTextHelper;

/**
 * Runs on the UI thread for each progress report of a file transfer: the chat row that shows the
 * message, if one is on screen, shows the new percentage.
 */
public final class ProgressUpdateRunnable implements Runnable {
    public final String callerId;
    public final String percentage;

    public ProgressUpdateRunnable(String callerId, String percentage) {
        this.callerId = callerId;
        this.percentage = percentage;
    }

    @Override
    public void run() {
        TextView view = ProgressTextHelper.viewsByKey.get(callerId);
        // A recycled row may show another message by now.
        if (view != null && callerId.equals(view.getTag())) {
            view.setText(ProgressTextHelper.format(percentage));
        }
    }
}
