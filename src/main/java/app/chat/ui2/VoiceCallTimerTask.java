/*
 * Drives the call duration label. Each timer tick posts to the UI thread, which shows the
 * fragment's elapsedSeconds as mm:ss and then adds one.
 */
package app.chat.ui2;

import java.util.TimerTask;

public class VoiceCallTimerTask extends TimerTask {

    public final VoiceCallFragment callFragment;

    public VoiceCallTimerTask(VoiceCallFragment voiceCallFragment) {
        this.callFragment = voiceCallFragment;
    }
    @Override
    public void run() {
        callFragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Formats before incrementing, so the first tick shows 00:00 when counting starts
                // at 0. 125 gives "02:05", and minutes do not wrap, so 3600 shows "60:00".
                callFragment.statusText.setText(String.format("%02d:%02d", callFragment.elapsedSeconds / 60, callFragment.elapsedSeconds % 60));
                callFragment.elapsedSeconds++;

            }
        });
    }
}
