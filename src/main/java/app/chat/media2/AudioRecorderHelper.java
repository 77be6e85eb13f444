package app.chat.media2;

import android.app.AlertDialog;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

import java.io.File;
import java.io.IOException;

import app.main.dialer.chat.window.media.MediaController;

/**
 * State of one voice-message recording in the chat window: the recorder, its file and the
 * countdown that shows the remaining time. The touch manager drives it.
 */
public class AudioRecorderHelper {
    public final ChatWindowActivity activity;
    public final MediaController.Listener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public MediaRecorder recorder;
    public File audioFile;
    public String audioFilePath;
    public CountDownTimer timer;
    public boolean readyToRecord = true;
    public boolean cancelled;

    public AudioRecorderHelper(ChatWindowActivity activity, MediaController.Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * A new .m4a file in the app's voice directory; its path is kept in audioFilePath.
     */
    public File createAudioFile() throws IOException {
        File dir = new File(activity.getFilesDir(), "voice");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, "voice_" + System.currentTimeMillis() + ".m4a");
        audioFilePath = file.getAbsolutePath();
        return file;
    }

    public void stopRecording() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop() throws when nothing was recorded; the file is then useless
                Log.e("AudioRecorderHelper", "stop() failed: " + e.getMessage());
                if (audioFilePath != null) {
                    new File(audioFilePath).delete();
                }
                audioFilePath = null;
            }
            recorder.release();
            recorder = null;
        }
        readyToRecord = true;
    }

    public void showAlert(String message, String title) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
