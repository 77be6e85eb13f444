/*
 * Starts ringing on a Ringer. It routes audio to Bluetooth SCO or the speaker, loads the ringtone
 * configured for the notification type, stores it in the ringer's ringtone field, posts the
 * ringer's repeat runnable to its handler, and starts a repeating vibration when the configured
 * mode is non-zero. The ringer's other code sees the new tone through that shared field once run
 * returns.
 */
package app.dialer.ui;

import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;

import com.elvalio.itelmobiledialer.appDatabase.entities.CustomNotificationParam;
import com.elvalio.itelmobiledialer.appDatabase.repo.CustomNotificationParamRepo;

public final class RingtonePlayRunnable implements Runnable {
    public final Ringer ringer;

    public final String notificationType;

    public RingtonePlayRunnable(Ringer ringer, String notificationType) {
        this.ringer = ringer;
        this.notificationType = notificationType;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (AppUtils.isBluetoothConnected()) {
            ringer.audioManager.setBluetoothScoOn(true);
            ringer.audioManager.startBluetoothSco();
            // With Bluetooth connected, SCO carries the audio in normal mode; otherwise ringtone
            // mode with the speakerphone on.
            ringer.audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            ringer.audioManager.setMode(AudioManager.MODE_RINGTONE);
            ringer.audioManager.setSpeakerphoneOn(true);
        }
        CustomNotificationParamRepo customNotificationParamRepo = CustomNotificationParamRepo.get();
        CustomNotificationParam enabledNotificationParam = customNotificationParamRepo.getEnabledNotificationParam(notificationType);
        // The configured tone string is parsed as a URI; getRingtone can return null, which the
        // looping setup below checks.
        Ringtone ringtone = RingtoneManager.getRingtone(AppContextHolder.getInstance().context, Uri.parse(enabledNotificationParam.callRingTone));
        ringer.ringtone = ringtone;
        // Looping and per-tone volume need API 28, so on older versions the tone is left as
        // loaded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && ringtone != null) {
            ringtone.setLooping(true);
            ringer.ringtone.setVolume(1.0f);
        }
        // The post happens even when the ringtone is null.
        ringer.handler.post(ringer.repeatRunnable);
        int i = enabledNotificationParam.callVibrationMode;
        if (i != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Repeat index 0 replays the pattern from its start until the vibrator is
                // cancelled; API 26 and up use VibrationEffect, older versions the array overload.
                ringer.vibrator.vibrate(VibrationEffect.createWaveform(ringer.getVibrationPattern(i), 0));
            } else {
                ringer.vibrator.vibrate(ringer.getVibrationPattern(i), 0);
            }
        }
    }
}
