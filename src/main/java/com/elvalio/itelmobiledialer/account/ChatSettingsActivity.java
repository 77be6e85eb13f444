package com.elvalio.itelmobiledialer.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;

import app.account.ChatSettingsDismissListener;
import app.account.ClearGroupChatsTask;
import app.account.ClearHiddenChatPinListener;
import app.account.HiddenChatPinCallback;
import app.dialer.ui.PinDialog;
import h.c0.e.contacts.UserSession;

/**
 * Chat settings: the chat wallpaper (ChatBackgroundSelectionActivity), the PIN
 * that hides chats (set it twice; remove it, which also unhides the chats), smart replies, and
 * clearing every group chat.
 */
public class ChatSettingsActivity extends AppCompatActivity {
    public static final int DEFAULT_INT = 0;

    /** Handed to the remove-PIN confirmation, which refreshes this screen through it. */
    public static final class PinCallback {
        public final ChatSettingsActivity activity;

        public PinCallback(ChatSettingsActivity activity) {
            this.activity = activity;
        }
    }

    public TextView hiddenChatPinActionText;
    public View clearHiddenChatPinView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_settings);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.chat_settings);
        }
        hiddenChatPinActionText = findViewById(R.id.tvHiddenChatPinAction);
        clearHiddenChatPinView = findViewById(R.id.clearHiddenChatPin);

        findViewById(R.id.changeBackground).setOnClickListener(v ->
                startActivity(new Intent(this, ChatBackgroundSelectionActivity.class)));
        findViewById(R.id.hiddenChatLayout).setOnClickListener(v ->
                new PinDialog(this, getString(R.string.hidden_chat_pin), 4, new HiddenChatPinCallback(this)).show());
        clearHiddenChatPinView.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.remove_hidden_chat_pin)
                .setPositiveButton(R.string.yes, new ClearHiddenChatPinListener(new PinCallback(this)))
                .setNegativeButton(R.string.no, ChatSettingsDismissListener.instance)
                .show());
        findViewById(R.id.smartReply).setOnClickListener(v ->
                startActivity(new Intent(this, SmartReplySettingActivity.class)));
        findViewById(R.id.clearGroupChats).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.clear_group_chats)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    Executor.ex(ClearGroupChatsTask.INSTANCE);
                    dialog.dismiss();
                })
                .setNegativeButton(R.string.no, ChatSettingsDismissListener.instance)
                .show());
        refreshHiddenChatState();
    }

    /** A PIN is set: offer to remove it; none: offer to set one. */
    public void refreshHiddenChatState() {
        boolean hasPin = !TextUtils.isEmpty(UserSession.getString(UserSession.KEY_HIDDEN_CHAT_PIN, ""));
        hiddenChatPinActionText.setText(hasPin ? R.string.change_pin : R.string.set_pin);
        clearHiddenChatPinView.setVisibility(hasPin ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
