/*
 * Shows a full-screen, untitled entry screen in the applied locale, with three text views wired to
 * listeners that open the join-meeting, login and sign-up flows.
 */
package com.elvalio.itelmobiledialer.login;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kloudtalk.app.R;

import app.chat.media.AppUtils;
import app.login.OpenJoinMeetingListener;
import app.login.OpenLoginListener;
import app.login.OpenSignupListener;
import app.resources.ids.ResourceIds;

public final class EntranceMethodSelectionActivity extends AppCompatActivity {
    public static final int DEFAULT_STATE = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so these calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The locale is applied before the layout is inflated.
        AppUtils.applyLocale(getApplicationContext());
        setContentView(R.layout.activity_entrance_method_selection);

        TextView joinMeeting = findViewById(ResourceIds.join_meeting);
        joinMeeting.setOnClickListener(new OpenJoinMeetingListener(this));

        TextView signIn = findViewById(ResourceIds.singIn);
        signIn.setOnClickListener(new OpenLoginListener(this));

        TextView signup = findViewById(ResourceIds.singUp);
        signup.setOnClickListener(new OpenSignupListener(this));
    }
}
