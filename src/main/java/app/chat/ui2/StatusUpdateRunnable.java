/*
 * Runnable that makes the call status line visible and sets its text. It is meant to be posted to
 * the UI thread.
 */
package app.chat.ui2;

import android.view.View;

public class StatusUpdateRunnable implements Runnable {
    public final VideoCallFragment fragment;
    public final String status;

    public StatusUpdateRunnable(VideoCallFragment f, String status) {
        this.fragment = f;
        this.status = status;
    }

    @Override
    public void run() {
        // Visibility is set first so that a previously hidden status line shows the new text.
        fragment.statusText.setVisibility(View.VISIBLE);
        fragment.statusText.setText(status);
    }

}
