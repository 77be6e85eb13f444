/*
 * Offers three ways to send one invitation text: an email compose intent, an SMS compose intent,
 * or a generic plain-text share. onCreate must run first, because it reads the optional recipient
 * phone number and email address from the launching intent and loads the invitation text. Each
 * invite handler takes a clicked View and builds its intent from those fields.
 */
package com.elvalio.itelmobiledialer.referral;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.karumi.dexter.R;

import h.c0.e.contacts.UserSession;
import app.dialer.ui.ToolbarHelper;

public class InviteFriendActivity extends AppCompatActivity {
    public String phoneNumber, emailAddress, invitationText;
    public static final int DEFAULT_INT = 0;

    public void emailInvite(View view) {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);

        // A missing address still yields a bare "mailto:" URI, so email apps open the compose
        // screen with the recipient left blank for the user to fill.
        if (this.emailAddress != null) {
            sendIntent.setData(Uri.parse(new StringBuilder("mailto:").append(this.emailAddress).toString()));
        } else {
            sendIntent.setData(Uri.parse("mailto:"));
        }


        // The subject joins the signed-in user's display name with the app name string, for
        // example "Invitation from Ann to use " followed by that name.
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, new StringBuilder("Invitation from ").append(UserSession.getDisplayName()).append(" to use ").append(getString(R.string.app_name)).toString());
        sendIntent.putExtra(Intent.EXTRA_TEXT, this.invitationText);
        startActivity(sendIntent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.kloudtalk.app.R.layout.activity_invite_friend);

        ToolbarHelper.setupToolbar(this, getString(com.kloudtalk.app.R.string.menu_invite), true);

        Intent intent = getIntent();
        this.phoneNumber = intent.getStringExtra("InviteFriendActivity.invite-friend-key-phone-number");
        this.emailAddress = intent.getStringExtra("InviteFriendActivity.invite-friend-key-e-mail-address");

       this.invitationText = getString(com.kloudtalk.app.R.string.invitationText);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled by returning true, but only the home/up item closes
        // the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    public void otherAppInvite(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, this.invitationText);
        startActivity(sendIntent);
    }

    public void smsInvite(View view) {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);

        // As with email, a null number gives a bare "smsto:" URI, so the messaging app opens
        // without a recipient.
        if (this.phoneNumber != null) {
            sendIntent.setData(Uri.parse(new StringBuilder("smsto:").append(this.phoneNumber).toString()));
        } else {
            sendIntent.setData(Uri.parse("smsto:"));
        }

        // "sms_body" is the extra that messaging apps read for pre-filled text when opened with
        // ACTION_SENDTO.
        sendIntent.putExtra("sms_body", this.invitationText);
        startActivity(sendIntent);
    }
}
