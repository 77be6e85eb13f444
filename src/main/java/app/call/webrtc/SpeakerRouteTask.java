/*
 * Switches audio output to the speakerphone when speakerphone mode is "auto" and the available
 * devices are exactly the earpiece and the speakerphone; in any other case it does nothing.
 */
package app.call.webrtc;

import com.elvalio.itelmobiledialer.apprtc.AppRTCAudioManager;

import java.util.Set;

public final class SpeakerRouteTask implements java.lang.Runnable {
    public final AppRTCAudioManager audioManager;

    public SpeakerRouteTask(AppRTCAudioManager audioManager) {
        this.audioManager = audioManager;
    }

    @Override
    public final void run() {
        // In automatic mode, switch to the speaker when only the earpiece and speaker are available
        if (audioManager.speakerphoneMode.equals("auto") && audioManager.audioDevices.size() == 2 && audioManager.audioDevices.contains(AppRTCAudioManager.AudioDevice.EARPIECE)) {
            Set<AppRTCAudioManager.AudioDevice> devices = audioManager.audioDevices;
            AppRTCAudioManager.AudioDevice device = AppRTCAudioManager.AudioDevice.SPEAKER_PHONE;
            // With two devices and one of them the earpiece, this check confirms the other is the
            // speakerphone.
            if (devices.contains(device)) {
                audioManager.deviceMonitor.threadChecker.checkIsOnValidThread();
                audioManager.setAudioDevice(device);
            }
        }
    }
}
