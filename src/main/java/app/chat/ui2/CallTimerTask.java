/*
 * Timer callback that shows the call's elapsed time as minutes and seconds and advances the
 * fragment's second counter once per tick.
 */
package app.chat.ui2;

import java.util.TimerTask;

public class CallTimerTask extends TimerTask {
    public final VideoCallFragment fragment;

    public CallTimerTask(VideoCallFragment f) {
        this.fragment = f;
    }

    @Override
    public void run() {
        // Timer threads cannot touch views, so the text update and the increment are posted to the
        // UI thread.
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: callSeconds 125 gives 125 / 60 = 2 and 125 % 60 = 5, displayed as
                // "02:05". The counter goes up after display, so the first tick shows "00:00".
                fragment.statusText.setText(String.format("%02d:%02d", fragment.callSeconds / 60, fragment.callSeconds % 60));
                fragment.callSeconds++;
            }
        });
    }
}
