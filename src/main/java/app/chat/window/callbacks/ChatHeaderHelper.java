/*
 * Provides header helpers for one chat window. It picks the chat background from stored
 * preferences and flashes a temporary message in one text view while hiding another. For group
 * chats it keeps a Group built from the static AppUtils.currentGroup. The timer field is shared
 * across calls, so each new message cancels the countdown still running for the last one.
 */
package app.chat.window.callbacks;

import app.chat.media.AppUtils;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import h.c0.e.contacts.DialerPreferences;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.chatWindow.group.Group;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

public class ChatHeaderHelper {

    public String chatId;
    public boolean isGroup;
    public Group group;
    public CountDownTimer timer;

    /**
     * For groups the header reads the static AppUtils.currentGroup, so that must be set
     * before construction; resetGroup rereads it.
     */
    public ChatHeaderHelper(Context context, String chatId, boolean isGroup) {
        this.chatId = chatId;
        this.isGroup = isGroup;
        if (isGroup) {
            group = new Group(AppUtils.currentGroup);
        }
    }

    /**
     * Looks up a per-chat key first, then the app-wide default key, then the bg0 drawable. A chat
     * with no setting of its own therefore inherits the global choice.
     */
    public void setChatBackground(ImageView view) {
        int imageId = DialerPreferences.getInt(chatId + "_chat_background",
                DialerPreferences.getInt("ALL_CHAT_DEFAULT_BACKGROUND_KEY_chat_background",
                        R.drawable.bg0));

        view.setImageResource(imageId);
    }

    public void showTemporaryMessage(final TextView firstView, final TextView secondView, String message) {
        // Cancelling the earlier timer stops an older countdown from swapping the views while a
        // newer message is on screen.
        if (timer != null) {
            timer.cancel();
        }
        firstView.setText(message);
        firstView.setVisibility(View.VISIBLE);
        secondView.setVisibility(View.GONE);
        // The timer runs once for 1500 ms. Its 500 ms ticks do nothing; only the finish matters.
        timer = new CountDownTimer(1500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // Posting through firstView runs the swap on that view's UI thread. Both views are
                // handed to ToggleViewsTask.
                firstView.post(new ToggleViewsTask(firstView, secondView));
            }
        };
        timer.start();
    }

    public void resetGroup() {
        group = new Group(AppUtils.currentGroup);
    }
}
