/*
 * Builds the PeerConnectionFactory for a MediaManager and stores it in
 * mediaManager.peerConnectionFactory, the field connectInternal checks before creating a
 * connection. As the library requires, it must run after PeerConnectionFactory.initialize
 * (WebRtcInitTask). Depending on MediaManager's parameters, it attaches a Java audio device module
 * and video codec factories. It then enables sample recording when external storage is mounted,
 * starts video capture for video calls, and creates the audio track in the external audio module
 * case.
 */
package app.call.webrtc;

import android.os.Environment;

import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SoftwareVideoDecoderFactory;
import org.webrtc.SoftwareVideoEncoderFactory;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;

import timber.log.Timber;

public final class PeerFactoryTask implements Runnable {

  public final MediaManager mediaManager;
  public final PeerConnectionFactory.Options options;

  public PeerFactoryTask(MediaManager mediaManager, PeerConnectionFactory.Options options) {
    this.mediaManager = mediaManager;
    this.options = options;
  }

  @Override
  public final void run() {
    // Create peer connection factory.
    if (options != null) {
      // Options may be null, in which case only the logging is skipped.
      Timber.i("Factory networkIgnoreMask option: " + options.networkIgnoreMask);
    }
    final PeerConnectionFactory.Builder factoryBuilder = PeerConnectionFactory.builder()
        .setOptions(options);
    AudioDeviceModule adm = null;
    // With externalAdm, a JavaAudioDeviceModule with hardware echo cancelling, noise suppression,
    // sample callbacks and error handlers bound to mediaManager is built; otherwise the builder
    // keeps its default audio module.
    if (mediaManager.parameters.externalAdm) {
      Timber.w("External OpenSLES ADM not implemented yet.");
      AudioRecordErrorHandler audioRecordErrorHandler = new AudioRecordErrorHandler(mediaManager);
      AudioTrackErrorHandler audioTrackErrorHandler = new AudioTrackErrorHandler(mediaManager);
      adm =
          JavaAudioDeviceModule.builder(mediaManager.appContext)
          .setSamplesReadyCallback(mediaManager.samplesRecorder)
          .setUseHardwareAcousticEchoCanceler(true)
          .setUseHardwareNoiseSuppressor(true)
          .setAudioRecordErrorCallback(audioRecordErrorHandler)
          .setAudioTrackErrorCallback(audioTrackErrorHandler)
          .createAudioDeviceModule();
      factoryBuilder.setAudioDeviceModule(adm);
    }
    // Codec factories are set only for video calls; audio-only calls leave the builder's defaults.
    if (mediaManager.isVideoCallEnabled3()) { //USE WHEN VIDEOCALL IS ACTIVATED
      VideoEncoderFactory encoderFactory;
      VideoDecoderFactory decoderFactory;

      "H264 High".equals("VP8");
      if (mediaManager.parameters.hardwareCodecs) {
        // The two true arguments enable the Intel VP8 encoder and H.264 High profile; this path
        // needs mediaManager.eglBase to be set.
        encoderFactory =
            new DefaultVideoEncoderFactory(
                mediaManager.eglBase.getEglBaseContext(),
                true, true);
        decoderFactory = new DefaultVideoDecoderFactory(mediaManager.eglBase.getEglBaseContext());
      } else {
        encoderFactory = new SoftwareVideoEncoderFactory();
        decoderFactory = new SoftwareVideoDecoderFactory();
      }
      factoryBuilder.setVideoEncoderFactory(encoderFactory).setVideoDecoderFactory(decoderFactory);
    }

    mediaManager.peerConnectionFactory = factoryBuilder.createPeerConnectionFactory();
    Timber.i("Peer connection factory created.");

    if (adm != null) {
      adm.release();
    }

    if (null != mediaManager.samplesRecorder) {
      String state = Environment.getExternalStorageState();
      boolean ready = Environment.MEDIA_MOUNTED.equals(state);
      Timber.d("start");
      if (!ready) {
        Timber.e("Writing to external media is not possible");
      } else {
        // The recording flag is set under the recorder's lock, and only when external storage
        // reports MEDIA_MOUNTED.
        synchronized (mediaManager.samplesRecorder.lock) {
          mediaManager.samplesRecorder.recording = true;
        }
      }

      if (ready) {
        Timber.i("Recording input audio to file is activated");
      }
    }
    if (mediaManager.isVideoCallEnabled3()) { // ENABLE VIDEO CAPTURE ONLY IF IS VIDEO CALL IS ACTIVATED
      // Capture starts only after the factory exists.
      mediaManager.startVideoCapture(mediaManager.videoCapturer);
    }

    if (mediaManager.parameters.externalAdm) {
      mediaManager.createAudioTrack();
    }
  }
}
