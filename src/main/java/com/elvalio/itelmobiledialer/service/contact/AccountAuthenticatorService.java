/*
 * Publishes an account authenticator to the system account framework. onBind hands back the binder
 * of one shared Authenticator, which is created on the first bind. Its only working call,
 * addAccount, answers by naming the splash screen as the login activity to launch. Every other
 * authenticator request returns null.
 */
package com.elvalio.itelmobiledialer.service.contact;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.elvalio.itelmobiledialer.dialer.SplashScreenActivity;

public class AccountAuthenticatorService extends Service {
    public static Authenticator sAuthenticator;

    public IBinder onBind(Intent intent) {
        IBinder iBinder = null;
        // Binds only for the account-authenticator action; any other action gets a null binder.
        if (intent.getAction().equals("android.accounts.AccountAuthenticator")) {
            // The authenticator is static, so every later bind reuses the first one and the
            // context it was built with.
            if (sAuthenticator == null) {
                sAuthenticator = new Authenticator(this);
            }
            iBinder = sAuthenticator.getIBinder();
        }
        return iBinder;
    }

    public static class Authenticator extends AbstractAccountAuthenticator {
        public Context mContext;

        public Authenticator(Context context) {
            super(context);
            mContext = context;
        }

        /**
         * Returns no account directly. The bundle carries KEY_INTENT, so the account framework
         * starts SplashScreenActivity with action LOGIN. The response object travels in that
         * intent so the screen can report the result back.
         */
        public Bundle addAccount(AccountAuthenticatorResponse accountAuthenticatorResponse, String str, String str2, String[] strArr, Bundle bundle) {
            Bundle bundle2 = new Bundle();
            Intent intent = new Intent(mContext, SplashScreenActivity.class);
            intent.setAction("LOGIN");
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, accountAuthenticatorResponse);
            bundle2.putParcelable(AccountManager.KEY_INTENT, intent);
            return bundle2;
        }

        public Bundle confirmCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, Bundle bundle) {
            return null;
        }

        public Bundle editProperties(AccountAuthenticatorResponse accountAuthenticatorResponse, String str) {
            return null;
        }

        public Bundle getAuthToken(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String str, Bundle bundle) {
            return null;
        }

        public String getAuthTokenLabel(String str) {
            return null;
        }

        public Bundle hasFeatures(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String[] strArr) {
            return null;
        }

        public Bundle updateCredentials(AccountAuthenticatorResponse accountAuthenticatorResponse, Account account, String str, Bundle bundle) {
            return null;
        }
    }
}
