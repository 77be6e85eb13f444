package app.chat.window.callbacks;

import android.view.View;

import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

import app.chat.message.util.ChatMessageUtils;

public final class ChatClickListener implements View.OnClickListener {
    public final ChatWindowActivity activity;

    public ChatClickListener(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ChatMessageUtils.showTimePicker(activity, new TimeSetListener(activity));
    }
}
