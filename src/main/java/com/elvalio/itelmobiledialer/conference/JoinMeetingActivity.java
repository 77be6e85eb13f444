/*
 * Lets the user type a meeting room and join it through ConferenceActivity. The two buttons run
 * the same empty check and differ only in the boolean they pass: false for the audio button, true
 * for the video button.
 */
package com.elvalio.itelmobiledialer.conference;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.button.MaterialButton;
import com.kloudtalk.app.R;

import androidx.appcompat.app.AppCompatActivity;

import app.resources.ids.ResourceIds;

public final class JoinMeetingActivity extends AppCompatActivity {
    private final void handleToolbar() {
        // Uses the toolbar from the content view, so it is called only after setContentView in
        // onCreate.
        setSupportActionBar(findViewById(ResourceIds.toolbar));
        ActionBar toolbar = getSupportActionBar();
        if (toolbar != null) {
            toolbar.setDisplayShowTitleEnabled(true);
            toolbar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_meeting);
        final JoinMeetingActivity joinMeetingActivity = this;
        ((MaterialButton) findViewById(ResourceIds.joinWithAudio)).setOnClickListener(view -> {
            // The field is read at click time, so the latest typed text is used.
            String text = ((EditText) joinMeetingActivity.findViewById(ResourceIds.meetingId)).getText()
                    .toString();
            // TextUtils.isEmpty only rejects empty text, so whitespace-only input is passed on as
            // a room.
            if (!TextUtils.isEmpty(text)) {
                // Passes the entered room unchanged, without trimming.
                ConferenceActivity.Companion.start(joinMeetingActivity, text, false);
            } else {
                Toast.makeText(joinMeetingActivity, "Please enter a meeting room", Toast.LENGTH_LONG)
                        .show();
            }
        });
        ((MaterialButton) findViewById(ResourceIds.joinWithVideo)).setOnClickListener(view -> {
            String text = ((EditText) joinMeetingActivity.findViewById(ResourceIds.meetingId)).getText()
                    .toString();
            if (!TextUtils.isEmpty(text)) {
                ConferenceActivity.Companion.start(joinMeetingActivity, text, true);
            } else {
                Toast.makeText(joinMeetingActivity, "Please enter a meeting room", Toast.LENGTH_LONG)
                        .show();
            }
        });
        handleToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen. Other items return false and stay unhandled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return false;
    }
}
