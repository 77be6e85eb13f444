/*
 * Prepares the activity for key resolution and shows the resolving-keys layout with its message.
 * Group chats post this task from the key check.
 */
package app.chat.window.callbacks;

import android.view.View;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

// Shows "Resolving keys..." indicator on UI thread
public final class ShowResolvingKeysTask implements Runnable {
    public final ChatWindowActivity activity;

    public ShowResolvingKeysTask(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.prepareForKeyResolution();
        String message = activity.getString(R.string.resolvingEndToEndEncryptionKeys);
        // The message is only shown when both views exist. prepareForKeyResolution still runs
        // either way.
        if (activity.resolvingLayout != null && activity.resolvingText != null) {
            activity.resolvingLayout.setVisibility(View.VISIBLE);
            activity.resolvingText.setText(message);
        }
    }
}
