/*
 * Handles the login API reply for the password login screen. A transport error or any status other
 * than 200 unlocks the form and shows a failure message. A 200 does several things: it stores the
 * account's credentials and profile fields in UserSession, resets contact caches, logs a sign_up
 * analytics event and asks LoginFlowNavigator to leave the login flow. The entered password and
 * email come from the constructor, not from the reply.
 */
package app.login.reset;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.JsonObject;
import com.kloudtalk.app.R;
import com.elvalio.itelmobiledialer.login.LoginEvent;
import com.elvalio.itelmobiledialer.service.DialerService;
import com.elvalio.itelmobiledialer.signalling.SIPProvider;

import app.analytics.AnalyticsHelper;
import app.contacts.ContactSubscriber;
import app.dialer.ui.AppUtils;
import app.login.LoginFlowNavigator;
import h.c0.e.contacts.DialerPreferences;
import h.c0.e.contacts.UserSession;
import app.util.text.TextHelper;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Response;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class LoginResponseCallback implements FutureCallback {
    public final LoginWithPasswordFragment fragment;
    public final String password;
    public final String emailId;

    public LoginResponseCallback(LoginWithPasswordFragment fragment, String password, String email) {
        this.fragment = fragment;
        this.password = password;
        this.emailId = email;
    }

    @Override
    public final void onCompleted(Exception exception, Object object) {
        JsonObject jSONObject;
        LoginWithPasswordFragment this_ = this.fragment;
        String userPassword = this.password;
        String emailID = this.emailId;
        Response response = (Response) object;
        int i = LoginWithPasswordFragment.defaultState;
        Intrinsics.checkNotNullParameter(this_, "this$0");
        Intrinsics.checkNotNullParameter(userPassword, "$password");
        Intrinsics.checkNotNullParameter(emailID, "$emailId");
        // An exception takes precedence over any response object, and the form is re-enabled so
        // the user can retry.
        if (exception != null) {
            this_.getBinding().progressBar.setVisibility(View.GONE);
            this_.getBinding().loginButton.setEnabled(true);
            this_.getBinding().emailInput.setEnabled(true);
            this_.getBinding().passwordInput.setEnabled(true);
            Snackbar.make(this_.getBinding().getRoot(), this_.getString(R.string.login_failed), Snackbar.LENGTH_LONG).show();
            Log.i("Login", "callLoginApi: error: ", exception);
            return;
        } else if (response == null){
            return;
        }
        // Only the HTTP status decides success. Any code other than 200, including other 2xx
        // codes, falls through to the failure block at the end.
        int status = response.getHeaders().code();

        Log.i("Login", "callLoginApi: status: " + status + " response: " + response);
        if (status == 200) {
            // The entered password is saved under two keys: this one, and prosody_password further
            // down.
            UserSession.putString("kloud_talk_login_password", userPassword);
            Snackbar.make(this_.getBinding().getRoot(), this_.getString(R.string.login_success), Snackbar.LENGTH_LONG).show();
            jSONObject = (JsonObject) response.getResult();
            Intrinsics.checkNotNullExpressionValue(jSONObject, "result");
            // The result holds the SIP password and token, so it is not written to the log
            Log.i("Login", "callLoginApi: result received");
            // name is read directly, so a missing data object or name field throws
            // NullPointerException here. The other fields go through
            // TextHelper.getNestedJsonString with a descriptive label.
            String stringMark = jSONObject.get("data").getAsJsonObject().get("name").getAsString();
            Intrinsics.checkNotNullExpressionValue(stringMark, "result[\"data\"].asJsonObject[\"name\"].asString");
            String stringMark2 = TextHelper.getNestedJsonString(jSONObject, "data", "emailID", "result[\"data\"].asJsonObject[\"emailID\"].asString");
            String stringMark3 = TextHelper.getNestedJsonString(jSONObject, "data", "sipUser", "result[\"data\"].asJsonObject[\"sipUser\"].asString");
            String stringMark4 = TextHelper.getNestedJsonString(jSONObject, "data", "sipPassword", "result[\"data\"].asJsonObject[\"sipPassword\"].asString");
            String stringMark5 = TextHelper.getNestedJsonString(jSONObject, "data", "token", "result[\"data\"].asJsonObject[\"token\"].asString");
            String stringMark6 = TextHelper.getNestedJsonString(jSONObject, "data", "accountID", "result[\"data\"].asJsonObject[\"accountID\"].asString");
            String stringMark7 = TextHelper.getNestedJsonString(jSONObject, "data", "parentAccountID", "result[\"data\"].asJsonObject[\"parentAccountID\"].asString");
            String stringMark8 = TextHelper.getNestedJsonString(jSONObject, "data", "productType", "result[\"data\"].asJsonObject[\"productType\"].asString");
            String stringMark9 = TextHelper.getNestedJsonString(jSONObject, "data", "thumbnailUrl", "result[\"data\"].asJsonObject[\"thumbnailUrl\"].asString");
            // A productType of both or pbx sets the full-support flag. Any other value, including
            // null, clears it, so every successful login rewrites the flag.
            if (Intrinsics.areEqual(stringMark8, "both") || Intrinsics.areEqual(stringMark8, "pbx")) {
                UserSession.putBoolean("support-kloudtalk-full", true);
            } else {
                UserSession.putBoolean("support-kloudtalk-full", false);
            }
            // username holds the SIP user from the reply, while the email typed on the form is
            // stored as prosody_username.
            UserSession.putString("username", stringMark3);
            UserSession.setSipPassword(stringMark4);
            UserSession.putString("fullname", stringMark);
            UserSession.putString("emailaddress", stringMark2);
            UserSession.setToken(stringMark5);
            UserSession.putString("parentAccountId", stringMark7);
            UserSession.putString("accountId", stringMark6);
            UserSession.putString("profilePicUrl", stringMark9);
            UserSession.putString("prosody_username", emailID);
            UserSession.putString("prosody_password", userPassword);

            // DialerPreferences is initialised with the fragment's context before it is written
            // to.
            DialerPreferences.init(this_.getContext());
            DialerPreferences.putBoolean3("KEY_FIRST_TIME_SIGN_UP_FLAG", true);
            // Resets SIPProvider.signedOut for the new session.
            SIPProvider.signedOut = false;

            String baseUrl = DialerService.baseUrl;

            // The last-contacts cache from any earlier session is emptied; a null map is skipped.
            ConcurrentHashMap<String, String> concurrentHashMap = ContactSubscriber.lastContacts;
            if (concurrentHashMap != null) {
                concurrentHashMap.clear();
            }
            // A contact directory is requested only when no contact map exists yet or the map is
            // empty, so a login with contacts already loaded skips it.
            if (ContactSubscriber.contactMultiMap == null || ContactSubscriber.contactMultiMap.size() == 0) {
                this_.sendDialerBroadcast("create_contact_directory", "");
            }


            // Reads the username back from UserSession after the writes above, and stores the
            // derived code as user_country_code.
            String countryCode2 = AppUtils.getCountryCode2(UserSession.getUsername());
            UserSession.putString("user_country_code", countryCode2);
            Snackbar.make(this_.getBinding().getRoot(), this_.getString(R.string.loginSuccessful), Snackbar.LENGTH_LONG).show();

            // The return value is discarded; only the static firebaseAnalytics field is used
            // below.
            AnalyticsHelper.getInstance();
            HashMap<String, String> map = new HashMap<>();
            // The username goes to analytics only as an MD5 hex hash.
            map.put("User Identifier Hash", AppUtils.md5Hex(UserSession.getUsername()));
            // stringPlus with an empty prefix turns a null country code into the text null instead
            // of failing.
            map.put("From CountryCode", Intrinsics.stringPlus("", UserSession.getUserCountryCode()));
            FirebaseAnalytics firebaseAnalytics = AnalyticsHelper.firebaseAnalytics;
            // When analytics is not set up, the event is skipped and the login still proceeds.
            if (firebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("method", "iTelSignup");
                bundle.putBoolean("success", true);
                // Each map entry becomes a string parameter of the sign_up event, alongside method
                // and success.
                for (String key : map.keySet()) {
                    bundle.putString(key, map.get(key));
                }
                firebaseAnalytics.logEvent("sign_up", bundle);
            }


            UserSession.putBoolean("KEY_PROFILE_INFO_UPDATED", true);
            // Hands off to LoginFlowNavigator after every session write; the navigator must
            // already hold the login activity.
            LoginFlowNavigator.instance.showScreen(LoginEvent.LOGIN_SUCCESSFUL);
            return;
        }

        // Reached for any status other than 200: the form is unlocked and a failure message is
        // shown, and the response body is never read.
        this_.getBinding().progressBar.setVisibility(View.GONE);
        this_.getBinding().loginButton.setEnabled(true);
        this_.getBinding().emailInput.setEnabled(true);
        this_.getBinding().passwordInput.setEnabled(true);
        Snackbar.make(this_.getBinding().getRoot(), this_.getString(R.string.login_failed), Snackbar.LENGTH_LONG).show();
    }
}
