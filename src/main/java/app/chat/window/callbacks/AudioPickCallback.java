/*
 * Opens the system picker for an audio file once permission is granted, using the chat activity
 * kept in the holder. A rejection does nothing.
 */
package app.chat.window.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;

import app.permission.PermissionListener;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public class AudioPickCallback implements PermissionListener {

    private final ChatActivityHolder holder;

    public AudioPickCallback(ChatActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onPermissionGranted() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        ChatWindowActivity activity = holder.activity;
        Dialog dialog = ChatWindowActivity.dialog;
        // The chooser wraps the pick intent under a localized title. The chosen item comes back to
        // the activity's onActivityResult with request code 1408, so that handler must check this
        // same code.
        activity.startActivityForResult(
                Intent.createChooser(intent, activity.getString(R.string.select_audio_file)),
                1408
        );
    }

    @Override
    public void onPermissionRejected() {

    }
}
