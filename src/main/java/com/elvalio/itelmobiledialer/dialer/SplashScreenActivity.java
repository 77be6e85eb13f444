package com.elvalio.itelmobiledialer.dialer;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.util.AppLogger;

import app.call.ui.ReferralInitListener;
import app.call.ui.SplashRouteRunnable;
import app.call.ui.SplashStartRunnable;
import app.dialer.task.DialerServiceBinder;
import h.c0.e.contacts.UserSession;
import io.branch.referral.Branch;

/**
 * The launcher. It shows the splash picture, starts and binds DialerService (SplashStartRunnable)
 * and then routes (SplashRouteRunnable): signed in, to the dashboard or the profile update; else
 * to the tour or the entrance screen. Started with the LOGIN action by the account authenticator,
 * it answers the account manager once it knows whether an account is signed in. A "splash_intent"
 * broadcast with "exit" closes it. Opened by a referral link, it keeps the link's referral.
 */
public class SplashScreenActivity extends AppCompatActivity {

    /** How long the splash picture shows before the service starts. */
    public static final long SPLASH_DELAY_MS = 500;

    public volatile boolean isRunning;
    public DialerServiceBinder dialerServiceBinder;
    public AppLogger logger = AppLogger.instance;
    public AccountAuthenticatorResponse authenticatorResponse;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.hasExtra("exit")) {
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if ("LOGIN".equals(getIntent().getAction())) {
            authenticatorResponse = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(exitReceiver, new IntentFilter("splash_intent"));
        isRunning = true;
        handler.postDelayed(new SplashStartRunnable(this), SPLASH_DELAY_MS);
        // A referral link that opened the app leaves its referral (ReferralInitListener) for the sign-up
        if (Branch.getInstance() != null) {
            Branch.getInstance().initSession(ReferralInitListener.instance, getIntent().getData(), this);
        }
    }

    /** Runs once the service is started and bound: answers the authenticator, then routes. */
    public void continueStartup() {
        if (authenticatorResponse != null) {
            if (checkForCredential()) {
                Bundle result = new Bundle();
                result.putString(AccountManager.KEY_ACCOUNT_NAME, UserSession.getAccountName());
                result.putString(AccountManager.KEY_ACCOUNT_TYPE, getPackageName());
                authenticatorResponse.onResult(result);
            } else {
                authenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "not signed in");
            }
            authenticatorResponse = null;
        }
        handler.post(new SplashRouteRunnable(this));
    }

    /** True when a user name and a password are stored, i.e. an account is signed in. */
    public boolean checkForCredential() {
        return !TextUtils.isEmpty(UserSession.getUsername()) && !TextUtils.isEmpty(UserSession.getPassword());
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        handler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(exitReceiver);
        if (dialerServiceBinder != null) {
            dialerServiceBinder.unbind();
        }
        super.onDestroy();
    }
}
