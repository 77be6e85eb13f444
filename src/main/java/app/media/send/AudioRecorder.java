/*
 * Captures 8 kHz mono 16-bit microphone audio for calls through one shared object. getInstance
 * builds it once, keeping the audio manager and a WebRTCEchoCanceller. initRecorder creates the
 * AudioRecord, attaches platform echo cancelling and noise suppression to its audio session, and
 * starts it. readPcm pulls samples, building the recorder on demand, and runs software echo
 * cancelling while the speakerphone is on. releaseRecorder tears everything down so the next read
 * or initRecorder rebuilds it, while startRecorder only restarts a recorder that still exists.
 */
package app.media.send;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;

import com.elvalio.itelmobiledialer.media.WebRTCEchoCanceller;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;

public class AudioRecorder {
    /**
     * Created lazily by getInstance; every later call returns this same object and ignores the
     * provider it is given.
     */
    public static AudioRecorder instance = null;
    /**
     * Set to null by releaseRecorder; readPcm and initRecorder rebuild it whenever it is null or
     * uninitialized.
     */
    public AudioRecord audioRecord;
    /**
     * Effects are bound to the current recorder's audio session, so each one is released and
     * recreated whenever a new recorder is built.
     */
    public AcousticEchoCanceler echoCanceler;
    public NoiseSuppressor noiseSuppressor;
    public AudioManager audioManager;
    public WebRTCEchoCanceller webRtcCanceller = null;

    public AudioRecorder(SIPProvider provider){
        audioManager = (AudioManager) provider.context.getSystemService(Context.AUDIO_SERVICE);
        webRtcCanceller = WebRTCEchoCanceller.getInstance(audioManager);
    }

    public static AudioRecorder getInstance(SIPProvider provider) {
        if (instance == null) {
            synchronized (AudioRecorder.class) {
                if (instance == null) {
                    instance = new AudioRecorder(provider);
                }
            }
        }
        return instance;
    }

    @SuppressLint("MissingPermission")
    public void initRecorder() {
        try {
            // The state is checked again inside the class lock, so two threads arriving together
            // build only one recorder; a recorder that already works skips straight to
            // startRecording.
            if(audioRecord == null || audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED){
                synchronized (AudioRecorder.class) {
                    if(audioRecord == null || audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED){
                        // Size in bytes is eight times the platform minimum, with a floor of 1600.
                        // For example, a minimum of 640 gives 5120, while a minimum of 100 gives
                        // 800 and is raised to 1600.
                        int bufferSize = AudioRecord.getMinBufferSize(8000,
                                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT) * 8;
                        if (bufferSize < 1600) {
                            bufferSize = 1600;
                        }
                        if (audioRecord == null || audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
                            // A recorder whose creation failed still holds native resources, so it
                            // is released before being replaced.
                            if (audioRecord != null) {
                                audioRecord.release();
                            }
                            audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                                    8000,
                                    AudioFormat.CHANNEL_IN_MONO,
                                    AudioFormat.ENCODING_PCM_16BIT,
                                    bufferSize);
                        }
                        // retry with a doubled buffer if the first attempt failed
                        if (audioRecord == null || audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
                            if (audioRecord != null) {
                                audioRecord.release();
                            }
                            audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                                    8000,
                                    AudioFormat.CHANNEL_IN_MONO,
                                    AudioFormat.ENCODING_PCM_16BIT,
                                    bufferSize * 2);
                        }
                        int sessionId = audioRecord.getAudioSessionId();
                        // create returns null when the effect cannot be made; the null checks then
                        // let recording go on without that effect.
                        if(AcousticEchoCanceler.isAvailable()){
                            if (echoCanceler != null) {
                                echoCanceler.release();
                            }
                            echoCanceler = AcousticEchoCanceler.create(audioRecord .getAudioSessionId());
                            if (echoCanceler != null) {
                                if (!echoCanceler.getEnabled()) {
                                    echoCanceler.setEnabled(true);
                                }
                            }
                        } else{
                            // With no platform echo canceller, the only echo cancelling left is
                            // the software pass that readPcm runs while the speakerphone is on.
                            if(SIPProvider.loggingEnabled) timber.log.Timber.Forest.e("AcousticEchoCanceler or AEC is not available for" +
                                    " Manufacturer: "+Build.MANUFACTURER + " Model: "+Build.MODEL + " Device: "+Build.DEVICE);
                        }
                        if (NoiseSuppressor.isAvailable()) {
                            if (noiseSuppressor != null) {
                                noiseSuppressor.release();
                            }
                            noiseSuppressor = NoiseSuppressor.create(audioRecord.getAudioSessionId());
                            if (noiseSuppressor != null) {
                                if (!noiseSuppressor.getEnabled()) {
                                    noiseSuppressor.setEnabled(true);
                                }
                            }
                        }
                        if(SIPProvider.loggingEnabled) timber.log.Timber.Forest.i("initializeRecorder: Recorder initialized ");
                    }
                }
            }
            // This runs even when the recorder already existed, so initRecorder also restarts a
            // stopped recorder. If both creation attempts failed, the exception startRecording
            // throws is caught below.
            audioRecord.startRecording();
            if(SIPProvider.loggingEnabled) timber.log.Timber.Forest.i("initializeRecorder: Recorder started ");
        } catch (Exception e){
            // Failures are only logged, so a caller cannot tell from initRecorder whether
            // recording actually started.
            timber.log.Timber.Forest.e(e);
        }
    }

    /**
     * Locks on this object, which is a different monitor from the class lock used inside
     * initRecorder.
     */
    public synchronized int readPcm(short[] shortData, int offset, int length) {
        if (this.audioRecord == null || (this.audioRecord != null &&
                this.audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED)) {
            timber.log.Timber.Forest.e("recorder in not initialized!! initializing...");
            initRecorder();
        }
        // The value is the number of shorts read, or a negative AudioRecord error code, and it is
        // returned unchanged.
        int readSize = this.audioRecord.read(shortData, offset, length);
        if (audioManager.isSpeakerphoneOn()) {
            // The canceller gets length/80: a 160-sample read passes 2. At the 8000 Hz rate set in
            // initRecorder, 80 samples span 10 ms.
            webRtcCanceller.cancelEchoDataPJ(shortData, length/80);
        }
        if(SIPProvider.loggingEnabled) timber.log.Timber.Forest.i("read: data read: "+readSize);
        return readSize;
    }


    public synchronized void releaseRecorder() {
        try{
            if (audioRecord != null) {
                // stop throws on a recorder that never initialized, so it is skipped in that case;
                // release runs either way.
                if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                    audioRecord.stop();
                }
                audioRecord.release();
                // Clearing the field is what makes readPcm and initRecorder build a fresh recorder
                // on their next call.
                audioRecord = null;
            }
            if (SIPProvider.loggingEnabled) timber.log.Timber.Forest.e("releaseRecorder: Recorder released ");
            if(echoCanceler != null)  {
                echoCanceler.release();
                echoCanceler = null;
            }
            if(noiseSuppressor != null) {
                noiseSuppressor.release();
                noiseSuppressor = null;
            }
        }catch(Exception e){
            timber.log.Timber.Forest.e(e);
        }
    }

    @SuppressLint("MissingPermission")
    public void startRecorder() {
        // This only restarts a recorder that is still held; after releaseRecorder it does nothing,
        // and initRecorder must be used instead.
        if(audioRecord != null && audioRecord.getState() == AudioRecord.STATE_INITIALIZED ){
            audioRecord.startRecording();
            if(SIPProvider.loggingEnabled) timber.log.Timber.Forest.i("startRecorder: Recorder started ");
        }
    }
}
