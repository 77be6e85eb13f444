/*
 * Full-screen waiting screen that prepares the dialer after sign-up. onCreate starts DialerService
 * when logged in, marks the database ready, sets up media config, runs a data reset on Executor
 * and then asks for the contacts permission. Either answer leads to initializeDialer, and a grant
 * also obtains the ContactUploadThread instance first. initializeDialer sets up preferences,
 * schedules the registration step, starts the spinner and a profile sync, then goes one of two
 * ways: not logged in, it runs the finish step; logged in on a Pbx dialer, it schedules the
 * contacts step. The shared AppIconNotification.handler carries the delayed steps and the text
 * updates.
 */
package com.elvalio.itelmobiledialer.signup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.Config.DialerType;
import com.elvalio.itelmobiledialer.account.profileSync.ProfileSyncApi;
import com.elvalio.itelmobiledialer.appDatabase.Executor;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.util.AppIconNotification;

import app.prefs.AccountPrefs;
import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.UserSession;
import app.dialer.ui.BaseDialerActivity;
import app.dialer.ui.TagLogger;
import app.chat.ui.actions.DraftPreferences;
import app.signup.listeners.PrepareDialerContactsRunnable;
import app.signup.listeners.PrepareDialerDataResetRunnable;
import app.signup.listeners.PrepareDialerFinishRunnable;
import app.signup.listeners.PrepareDialerRegistrationRunnable;
import app.signup.listeners.ProfileSyncNoOpListener;
import app.signup.listeners.SetTextRunnable;
import app.contacts.upload.ContactUploadThread;
import app.chat.message.util.ChatMessageUtils;
import app.chat.message.util.SignUpConfig;
import app.permission.ContactsPermissionRequester;
import app.permission.PermissionListener;

public class PrepareDialerActivity extends BaseDialerActivity {
    public static final TagLogger contactSyncLog = new TagLogger("ContactSyncApi");
    /**
     * Only logs each contact-loaded broadcast. It is registered in onCreate and unregistered in
     * onDestroy.
     */
    public BroadcastReceiver contactLoadedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("contact_status", "received");
        }
    };
    public TextView infoText;
    /**
     * Stays null until initializeDialer runs, which happens only after the contacts permission has
     * been answered.
     */
    public ImageView progressImage;

    /**
     * Static and given the activity explicitly, because it is called from the permission
     * listener's callbacks.
     */
    public static void initializeDialer(PrepareDialerActivity activity) {
        AccountPrefs.initFirstLaunch(activity.getApplicationContext());
        DraftPreferences.openDraftPreferences(activity.getApplicationContext());
        // Created lazily with no looper argument, so it binds to the looper of whichever thread
        // first gets here. Later steps reuse it.
        if (AppIconNotification.handler == null) {
            AppIconNotification.handler = new Handler();
        }
        AppIconNotification.handler.postDelayed(new PrepareDialerRegistrationRunnable(activity), 300);
        activity.progressImage = (ImageView) activity.findViewById(R.id.progressBar);
        // Spins around the image centre at one turn per 1000 ms. A repeat count of 500 means 501
        // runs, about 8 minutes of spinning.
        RotateAnimation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        anim.setRepeatCount(500);
        anim.setInterpolator(new LinearInterpolator());
        activity.progressImage.startAnimation(anim);
        activity.showProgressMessage(activity.getString(R.string.gettingProfileInfo));
        ProfileSyncApi.getAccess().syncProfile(new ProfileSyncNoOpListener(activity));
        if (UserSession.isLoggedIn()) {
            // While logged in, the delayed contacts step is scheduled only for the Pbx dialer
            // type, 3000 ms later; other types schedule nothing further here.
            if (SignUpConfig.dialerType == DialerType.Pbx) {
                ChatMessageUtils.initMediaConfig();
                if (AppIconNotification.handler == null) {
                    AppIconNotification.handler = new Handler();
                }
                AppIconNotification.handler.postDelayed(new PrepareDialerContactsRunnable(activity), 3000);
            }
        } else {
            // A session that is not logged in skips contacts and goes straight to the finish step
            // on the UI thread.
            activity.runOnUiThread(new PrepareDialerFinishRunnable(activity));
        }
    }

    /**
     * The text is not set in place; it is posted as a SetTextRunnable to AppIconNotification's
     * handler.
     */
    public final void showProgressMessage(String text) {
        AppIconNotification.getHandler().post(new SetTextRunnable(this, text));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, which comes a few lines
        // later.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.time_waste_activity_layout);
        infoText = (TextView) findViewById(R.id.tvInfo);
        if (UserSession.isLoggedIn()) {
            startService(new Intent(this, DialerService.class));
        }
        if (getIntent().hasExtra("KEY_IS_BACK_UP_RESTORED"))
            getIntent().getBooleanExtra("KEY_IS_BACK_UP_RESTORED", false);

        IntentFilter intentFilter = new IntentFilter("com.elvalio.itelmobiledialer.contactloadedtolocaldb");
        registerReceiver(contactLoadedReceiver, intentFilter);
        DialerPreferences.markDbReady();
        // The history fetches below sign with the signed-in account (the file API was set up at the app's start, with none).
        ChatMessageUtils.initMediaConfig();
        Executor.ex(new PrepareDialerDataResetRunnable(this));
        // Both answers reach initializeDialer, so setup goes on even without contacts access.
        ContactsPermissionRequester.getInstance(this).requestPermission(this, new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                ContactUploadThread.getInstance();
                PrepareDialerActivity.initializeDialer(PrepareDialerActivity.this);
            }

            @Override
            public void onPermissionRejected() {
                PrepareDialerActivity.initializeDialer(PrepareDialerActivity.this);
            }
        });
    }

    /**
     * Empty body, so Back does not leave this screen while it prepares.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Sets SHOW_NOTIFICATION to true and removes the receiver registered in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        DialerPreferences.putBoolean3("SHOW_NOTIFICATION", true);
        unregisterReceiver(this.contactLoadedReceiver);
    }
}
