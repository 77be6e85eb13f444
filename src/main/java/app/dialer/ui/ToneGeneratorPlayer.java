/*
 * Plays a 150 ms tone at volume 60 on the music stream, then releases the generator 150 ms later
 * on the main thread.
 */
package app.dialer.ui;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

public class ToneGeneratorPlayer {
    public ToneGenerator toneGenerator;

    public void playTone(int tone) {
         toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, 60);
        // Only the DTMF tones 0..11 are played.
        if (tone > -1 && tone < 12) {
            toneGenerator.startTone(tone, 150);
        }
        // The local copy means a later call that replaces the field does not change which
        // generator this call releases.
        final ToneGenerator generator = toneGenerator;
        new Handler(Looper.getMainLooper()).postDelayed(generator::release, 150);
    }
}
