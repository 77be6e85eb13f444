package com.elvalio.itelmobiledialer.dialogues;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.appDatabase.Executor;

import java.util.concurrent.atomic.AtomicReference;

import app.ui.popup.BackButtonClickListener;
import app.ui.popup.LoadContactNameRunnable;
import app.ui.popup.MarkGroupReadRunnable;
import app.ui.popup.MarkNumberReadRunnable;

/**
 * The pop-up shown over other apps for an incoming chat message (the "pop-up notification"
 * setting): the sender's name and picture (looked up from the contacts off the main thread) and
 * the message ("number", "groupId", "message" extras). Showing it marks that chat's message
 * notifications read.
 */
public class IMPopupDialog extends AppCompatActivity {
    public String number;
    public String groupId;
    public TextView nameView, initialsView, messageView;
    public ImageView avatarView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_im_popup);
        nameView = findViewById(R.id.tvName);
        initialsView = findViewById(R.id.tvContactName);
        avatarView = findViewById(R.id.ivProfilePicture);
        messageView = findViewById(R.id.tvMessage);
        findViewById(R.id.ivBack).setOnClickListener(new BackButtonClickListener(this));
        showMessage();
    }

    @Override
    protected void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showMessage();
    }

    public void showMessage() {
        number = getIntent().getStringExtra("number");
        groupId = getIntent().getStringExtra("groupId");
        messageView.setText(getIntent().getStringExtra("message"));
        nameView.setText(number);
        Executor.ex(new LoadContactNameRunnable(this, new AtomicReference<>()));
        Executor.ex(TextUtils.isEmpty(groupId) ? new MarkNumberReadRunnable(this) : new MarkGroupReadRunnable(this));
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
