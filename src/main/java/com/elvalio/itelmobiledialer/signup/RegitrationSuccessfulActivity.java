/*
 * Shows the last screen of sign-up and picks its text once, in onCreate, from UserSession's login
 * state. A signed-in user sees a congratulation and the virtual number formatted by AppUtils.
 * Anyone else sees a message that the number request was submitted, with the congratulation and
 * number views hidden. The next button only closes the screen.
 */
package com.elvalio.itelmobiledialer.signup;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kloudtalk.app.R;

import h.c0.e.contacts.UserSession;
import app.dialer.ui.AppUtils;

public class RegitrationSuccessfulActivity extends AppCompatActivity {
	public TextView virtualNumberView;
	public TextView congratView;
	public TextView titleView;
	public Button nextButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regitration_successful);

		congratView = findViewById(R.id.congrat);
		titleView = findViewById(com.facebook.R.id.text);
		virtualNumberView = findViewById(R.id.virtual_number);
		nextButton = findViewById(R.id.next);

		// The login state is read only here, so a login that finishes while the screen is open
		// does not change what it shows.
		if (UserSession.isLoggedIn()) {
			congratView.setVisibility(View.VISIBLE);
			virtualNumberView.setText(AppUtils.formatNationalNumber(UserSession.getVirtualNumber()));
			titleView.setText(getString(R.string.now_you_become_o_user));
			virtualNumberView.setVisibility(View.VISIBLE);
		} else {
			congratView.setVisibility(View.GONE);
			titleView.setText(getString(R.string.your_request_for_salam_number_is_submitted));
			virtualNumberView.setVisibility(View.GONE);
		}

		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
}
