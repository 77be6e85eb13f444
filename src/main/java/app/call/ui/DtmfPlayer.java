package app.call.ui;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays the DTMF tone of a dial pad key ("0" to "9", "*", "#") on the call's audio stream while
 * the digit goes to the peer.
 */
public final class DtmfPlayer {
    public void play(String key) {
        if (key == null || key.length() != 1) {
            return;
        }
        char c = key.charAt(0);
        int tone;
        if (c >= '0' && c <= '9') {
            tone = ToneGenerator.TONE_DTMF_0 + (c - '0');
        } else if (c == '*') {
            tone = ToneGenerator.TONE_DTMF_S;
        } else if (c == '#') {
            tone = ToneGenerator.TONE_DTMF_P;
        } else {
            return;
        }
        ToneGenerator generator = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, 80);
        generator.startTone(tone, 150);
        // Released once the tone has played; releasing at once would cut it off.
        new Handler(Looper.getMainLooper()).postDelayed(generator::release, 150);
    }
}
