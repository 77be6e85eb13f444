package com.elvalio.itelmobiledialer.apprtc;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;

import org.webrtc.ThreadUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * The audio route of a WebRTC call: the devices that can play it and the one in use. In
 * speakerphoneMode "auto" app.call.webrtc.SpeakerRouteTask takes the speaker when the earpiece and
 * the speaker are the only devices.
 */
public class AppRTCAudioManager {
    public enum AudioDevice { SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE }

    public final AudioManager audioManager;
    public String speakerphoneMode = "auto";
    public final Set<AudioDevice> audioDevices = new HashSet<>();
    public AudioDevice selectedAudioDevice = AudioDevice.NONE;
    public final DeviceMonitor deviceMonitor = new DeviceMonitor();

    public AppRTCAudioManager(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            audioDevices.add(AudioDevice.EARPIECE);
        }
        audioDevices.add(AudioDevice.SPEAKER_PHONE);
        if (audioManager.isWiredHeadsetOn()) {
            audioDevices.add(AudioDevice.WIRED_HEADSET);
        }
    }

    public void setAudioDevice(AudioDevice device) {
        deviceMonitor.threadChecker.checkIsOnValidThread();
        audioManager.setSpeakerphoneOn(device == AudioDevice.SPEAKER_PHONE);
        selectedAudioDevice = device;
    }

    /**
     * The thread that created the manager is the one that may change the route.
     */
    public static class DeviceMonitor {
        public final ThreadUtils.ThreadChecker threadChecker = new ThreadUtils.ThreadChecker();
    }
}
