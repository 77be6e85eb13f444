/*
 * Shared ringing controller whose single instance takes AudioManager and Vibrator from
 * AppContextHolder's context. repeatRunnable restarts the ringtone once a second on the main
 * looper. Two stop paths reset the audio mode, cancel vibration, stop and drop the ringtone, and
 * cancel the pending repeat. AppContextHolder.context must be set before the first getInstance
 * call.
 */
package app.dialer.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;

import app.call.ui.CallStateData;

import com.elvalio.itelmobiledialer.dialer.AudioSource;
import com.elvalio.itelmobiledialer.dialer.CallFrameGUIActivity;

public class Ringer {
    /**
     * Android vibrator pattern: a start delay, then alternating vibrate and pause lengths in
     * milliseconds, here 200 on, 500 off, 500 on, 200 off.
     */
    public static final long[] patternOne = new long[]{0L, 200L, 500L, 500L, 200L};
    public static final long[] patternTwo = new long[]{0L, 200L, 500L, 200L, 500L};
    public static final long[] patternThree = new long[]{0L, 500L, 500L, 500L, 500L};

    public static Ringer instance = null;
    public AudioManager audioManager;
    public Ringtone ringtone;
    public static boolean ringing = false;
    public Vibrator vibrator;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable repeatRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // A null ringtone ends the loop, and the stop methods clear it, so a run already
                // queued does nothing and does not repost. A throwing play() also skips the
                // repost.
                if (ringtone != null) {
                    if (!ringtone.isPlaying()) {
                        ringtone.play();

                    }
                    handler.postDelayed(repeatRunnable, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    public Ringer() {
        audioManager = (AudioManager)
                AppContextHolder.getInstance().context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        vibrator =
                (Vibrator) AppContextHolder.getInstance().context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    public static Ringer getInstance() {
        if (instance == null) {
            synchronized (Ringer.class) {
                if (instance == null) {
                    instance = new Ringer();
                }
            }
        }
        return instance;
    }

    public long[] getVibrationPattern(int value) {
        // Returns the shared static arrays; 1, 2 and 3 choose a pattern, and any other value falls
        // back to patternOne.
        if (value == 2) {
            return patternTwo;
        } else if (value == 1) {
            return patternOne;
        } else if (value == 3) {
            return patternThree;
        } else {
            return patternOne;
        }
    }

    public void stopRinging2() {

        audioManager.setStreamSolo(AudioManager.STREAM_RING, false);
        audioManager.setMode(AudioManager.MODE_NORMAL);

        // ringing is static, so this clears the flag for every reader.
        ringing = false;
        vibrator.cancel();

        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        if (handler != null) {
            handler.removeCallbacks(repeatRunnable);
        }

    }

    /**
     * If callConnected is true and Bluetooth is connected, this starts SCO and uses MODE_NORMAL.
     * If true without Bluetooth, it uses MODE_IN_COMMUNICATION. If false, it resets to
     * MODE_NORMAL.
     */
    public void stopRingingAudio(boolean callConnected) {

        audioManager.setStreamSolo(AudioManager.STREAM_RING, false);

        if (callConnected) {
            if (AppUtils.isBluetoothConnected()) {

                Log.d("Ringer", "stopRinging(): callConnected: true");
                audioManager.setBluetoothScoOn(true);
                audioManager.startBluetoothSco();
                audioManager.setMode(AudioManager.MODE_NORMAL);
            } else {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
        } else {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }

        ringing = false;
        // Turn the speaker off unless the current call is routed to it
        if (!CallFrameGUIActivity.isActive) {
            CallStateData current = CallStateData.current;
            // With no current call, the speakerphone state is left unchanged.
            if (current != null && current.audioSource != AudioSource.SPEAKER) {
                audioManager.setSpeakerphoneOn(false);
            }
        }

        vibrator.cancel();

        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        if (handler != null) {
            handler.removeCallbacks(repeatRunnable);
        }
    }
}
