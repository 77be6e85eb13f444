/*
 * Posted to the duration view by ProgressTask so the text changes on that view's thread; it writes
 * the position in milliseconds, formatted by DateUtils.durationFormat.
 */
package chat.audio;

import app.chat.DateUtils;

public final class DurationUpdater implements Runnable {
    public final ProgressTask owner;
    public final int position;

    @Override
    public final void run() {
        ProgressTask task = owner;
        int pos = position;
        task.player.currentHolder.durationView.setText(DateUtils.durationFormat.format((long) pos));
    }

    public DurationUpdater(ProgressTask task, int pos) {
        owner = task;
        position = pos;
    }
}
