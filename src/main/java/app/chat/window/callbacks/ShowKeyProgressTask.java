/*
 * Prepares the activity for key resolution, then shows the resolving-keys layout with its message.
 * One-to-one chats post this task from the key check.
 */
package app.chat.window.callbacks;

import android.view.View;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

// Shows "Resolving keys..." progress indicator on UI thread
public final class ShowKeyProgressTask implements Runnable {
    public final ChatWindowActivity activity;

    public ShowKeyProgressTask(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.prepareForKeyResolution();
        String msg = activity.getString(R.string.resolvingEndToEndEncryptionKeys);

        // Both views are null-checked, so the task only prepares state if the layout isn't
        // inflated.
        if (activity.resolvingLayout != null && activity.resolvingText != null) {
            activity.resolvingLayout.setVisibility(View.VISIBLE);
            activity.resolvingText.setText(msg);
        }
    }
}
