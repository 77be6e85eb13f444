package io.branch.referral;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the Branch deep-linking SDK (io.branch.sdk.android:library, not served). There is
 * no Branch service behind it: the instance exists so the app can start, and link requests fail
 * with a BranchError (see BranchUniversalObject.generateShortUrl).
 */
public class Branch {
    private static Branch instance;
    static boolean loggingEnabled;

    private Branch() {
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public interface BranchLinkCreateListener {
        void onLinkCreate(String url, BranchError error);
    }

    public static void enableLogging() {
        loggingEnabled = true;
    }

    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) {
            instance = new Branch();
            if (loggingEnabled) {
                Log.i("BranchSDK", "Branch instance created; no Branch service is available");
            }
        }
        return instance;
    }
}
