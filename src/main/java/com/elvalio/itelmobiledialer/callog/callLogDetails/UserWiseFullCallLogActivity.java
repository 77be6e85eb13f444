/*
 * Shows the call history and profile for one phone number. onCreate reads the KEY_NUMBER extra and
 * closes the screen if it is missing. Otherwise it normalizes the number, shows the contact's name
 * and photo, and feeds a CallLogAdapter from CallLogViewModel's LiveData through CallLogObserver.
 * The Alaap footer type picks a different layout, adds list dividers, shows the number and runs
 * SubscriberOptionVisibilityTask. Other footer types get the call_log_menu instead. The call and
 * chat handlers all act on the stored number, so they depend on onCreate having set it.
 */
package com.elvalio.itelmobiledialer.callog.callLogDetails;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.Config.GuiType;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.fileAndMediaUtil.ImageUtil;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

import app.callLog.ui.CallLogAdapter;
import app.callLog.ui.CallLogObserver;
import app.callLog.ui.CallLogViewModel;
import app.callLog.ui.CallOptionsClickListener;
import app.callLog.ui.SubscriberCallTask;
import app.callLog.ui.SubscriberOptionVisibilityTask;
import app.chat.FileOpener;
import app.dialer.ui.AppUtils;
import app.dialer.ui.BaseDialerActivity;
import app.dialer.ui.ToolbarHelper;
import app.chat.message.util.ThemeConfig;
import h.c0.e.contacts.ContactUtils;

@Deprecated
public class UserWiseFullCallLogActivity extends BaseDialerActivity {
    /**
     * Set only in onCreate after the number check, so it stays null when the activity finishes
     * early.
     */
    public CallLogAdapter callLogAdapter;

    /**
     * Holds the KEY_NUMBER extra, normalized in onCreate. The audio, video, out-call and chat
     * handlers all read it.
     */
    public String number = null;

    /**
     * The request code of the contact details screen opened from here.
     */
    public static final int requestCode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Alaap layout must contain tvNumber, because the Alaap branch below looks it up.
        setContentView(ThemeConfig.footerType == GuiType.Alaap ?
            R.layout.activity_user_wise_full_call_log_alaap : R.layout.activity_user_wise_full_call_log);

        // Both the bundle and the key are checked, so an intent without extras leaves number null
        // instead of throwing.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("KEY_NUMBER")) {
            number = getIntent().getExtras().getString("KEY_NUMBER");
        }

        // The return matters: finish() alone would not stop the rest of onCreate from running with
        // a null number.
        if (number == null) {
            finish();
            return;
        }

        // Normalized before any use, so the display name, image path, view model and every later
        // call see the same form.
        number = AppUtils.normalizeNumber(number);
        ToolbarHelper.setupToolbar(this, getString(R.string.call_info), true);

        TextView userNameView = findViewById(R.id.tvUserName);
        ImageView profileImageView = findViewById(R.id.ivProfilePhoto);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        userNameView.setText(ContactUtils.getDisplayName(number));
        ImageUtil.loadImageWithPlaceholder(this, app.chat.media.AppUtils.resolveImagePath(this, number),
            profileImageView, ContactUtils.getDisplayName(number));

        profileImageView.setOnClickListener(new CallOptionsClickListener(UserWiseFullCallLogActivity.this));

        callLogAdapter = new CallLogAdapter();
        recyclerView.setAdapter(callLogAdapter);
        // Observing with this activity as the lifecycle owner ties log updates to the activity's
        // lifecycle.
        CallLogViewModel viewModel = new CallLogViewModel(number);
        viewModel.callLogs.observe(this, new CallLogObserver(UserWiseFullCallLogActivity.this));

        if(ThemeConfig.footerType == GuiType.Alaap){
            recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
            ((TextView) findViewById(R.id.tvNumber)).setText(number);
            // Only the Alaap theme runs this task, handing it the activity through Executor.ex.
            Executor.ex(new SubscriberOptionVisibilityTask(UserWiseFullCallLogActivity.this));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(ThemeConfig.footerType != GuiType.Alaap){
            this.getMenuInflater().inflate(R.menu.call_log_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the screen, but the result still comes from the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void makeAudioCall(View view) {
        AppIconNotification.startAudioCall(this, number);
    }

    public void makeVideoCall(View view) {
        AppIconNotification.startVideoCall(this, number);
    }

    public void makeOutCall(View view) {
        AppIconNotification.startOutCall(this, number);
    }

    /**
     * The menu item is ignored, and the work is handed to SubscriberCallTask on Executor.ex.
     */
    public void openChat(MenuItem item) {
        Executor.ex(new SubscriberCallTask(UserWiseFullCallLogActivity.this));
    }

    public void switchToChat(View view) {
        // The number, already normalized in onCreate, is normalized again before it is passed with
        // four false flags.
        FileOpener.openChat(this, AppUtils.normalizeNumber(number), false, false, false, false);
    }
}
