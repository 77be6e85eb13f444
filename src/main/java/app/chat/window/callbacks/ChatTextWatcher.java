package app.chat.window.callbacks;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.chat.chatWindow.theWindow.ChatWindowActivity;

import app.broadcast.BroadcastSender;
import app.chat.sendtasks.MessageSender2;
import h.c0.e.contacts.ContactCache;

public class ChatTextWatcher implements TextWatcher {
    public final ChatWindowActivity activity;

    public ChatTextWatcher(ChatWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean isGroup = activity.isGroup;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.logger.logInfo("message : " + s + ", start : " + start + ", before : " + before + ", count : " + count);

        if (s.length() > 0 && !activity.isReadOnly && !ContactCache.openChatIds.contains(activity.chatId)) {
            // Broadcast a typing notification for the current chat
            MessageSender2 sender = MessageSender2.getInstance();
            Intent intent = new Intent("com.elvalio.itelmobiledialer.dialerguiintent");
            intent.putExtra("typing", sender.typingTo);
            intent.putExtra("isGroup", sender.isGroup);
            intent.putExtra("e2e", sender.isEncrypted ? 1 : 0);
            BroadcastSender.send(intent);
        }

        if (activity.isSearchMode) {
            activity.actionButton.setImageResource(R.drawable.ic_search);
        } else if (s.toString().trim().length() > 0 && !activity.isReadOnly) {
            activity.attachButton.setVisibility(View.INVISIBLE);
            activity.cameraButton.setVisibility(View.GONE);
        } else {
            activity.attachButton.setVisibility(View.VISIBLE);
            activity.cameraButton.setVisibility(View.VISIBLE);
        }
    }
}
