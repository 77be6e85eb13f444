/*
 * Handles a tap in the chat background picker. It stores the chosen drawable id under the
 * activity's background key, posts a BackgroundChanged chat event, and closes the picker.
 */
package app.account;

import android.view.View;
import android.widget.AdapterView;

import app.chat.message.util.ChatMessageUtils;
import h.c0.e.contacts.DialerPreferences;
import com.elvalio.itelmobiledialer.account.ChatBackgroundSelectionActivity;
import com.elvalio.itelmobiledialer.chat.chatWindow.bridge.ChatWindowEvent;

public final class ChatBackgroundItemClickListener implements AdapterView.OnItemClickListener {
    public final ChatBackgroundSelectionActivity activity;

    public ChatBackgroundItemClickListener(ChatBackgroundSelectionActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes backgroundDrawables directly, so the list must not offer more items than that
        // array holds.
        DialerPreferences.putInt3(this.activity.backgroundKey, this.activity.backgroundDrawables[position]);
        // The event is posted after the preference write, so anything that reloads the background
        // reads the new value.
        ChatMessageUtils.postChatEvent(ChatWindowEvent.BackgroundChanged);
        // The selection is already saved, so finishing simply returns to the previous screen.
        this.activity.finish();
    }

}
