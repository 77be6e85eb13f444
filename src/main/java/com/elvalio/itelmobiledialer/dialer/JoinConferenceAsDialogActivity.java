package com.elvalio.itelmobiledialer.dialer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kloudtalk.app.R;

import app.call.ui.AcceptCallClickListener;
import app.call.ui.DeclineCallClickListener;

/**
 * Asks, in a dialog-styled screen, whether to join the group call running in the group GROUP_ID.
 * Join and decline answer the invitation for callId (the group's id) and close the screen.
 */
public class JoinConferenceAsDialogActivity extends AppCompatActivity {
    public String callId;

    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, JoinConferenceAsDialogActivity.class);
        intent.putExtra("GROUP_ID", groupId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_conference_as_dialog);
        callId = getIntent().getStringExtra("GROUP_ID");
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.join_group_call);
        findViewById(R.id.acceptButton).setOnClickListener(new AcceptCallClickListener(this));
        findViewById(R.id.declineButton).setOnClickListener(new DeclineCallClickListener(this));
    }
}
