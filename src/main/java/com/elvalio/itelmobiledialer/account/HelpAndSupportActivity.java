/*
 * Support screen offering three contact routes, a phone call through AppIconNotification.makeCall,
 * an email draft and a chat message, each started from a public handler that takes the clicked
 * View.
 */
package com.elvalio.itelmobiledialer.account;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

import app.dialer.ui.ToolbarHelper;

public class HelpAndSupportActivity extends AppCompatActivity {

    public String phoneNumber = "+1(555)010-0100";
    public String supportEmail = "support@helpdesk.example";
    public String whatsAppNumber = "+1(555)010-0100";

    public void onCallClicked(View view) {
        // TextUtils.isEmpty covers both null and empty, so no call is attempted in either case.
        if(!TextUtils.isEmpty( phoneNumber )) {
            AppIconNotification.makeCall(this, phoneNumber);
        }
    }

    public void onEmailClicked(View view) {
        if(!TextUtils.isEmpty( supportEmail )) {
            // ACTION_SENDTO with a mailto: URI matches only apps that handle mailto, offered
            // through a chooser titled Send Mail.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:" + supportEmail));
            startActivity(Intent.createChooser(intent, "Send Mail"));
        }
    }

    public void onChatClicked(View view) {
        // The smsto: URI addresses whatsAppNumber, and setPackage limits the intent to that one
        // app package; the chooser has an empty title.
        Uri uri = Uri.parse("smsto:" + whatsAppNumber);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.setPackage("com.whatsapp");
        startActivity(Intent.createChooser(it, ""));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_and_support);
        ToolbarHelper.setupToolbar(this, getString(R.string.support), true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if( item.getItemId() == android.R.id.home ) {
            finish();
        }
        // Super is called for every item, including home after finish has been requested.
        return super.onOptionsItemSelected(item);
    }
}
