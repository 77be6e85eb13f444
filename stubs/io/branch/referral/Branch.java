package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Branch deep-linking SDK (io.branch.sdk.android:library, not served). There is
 * no Branch service behind it: the instance exists so the app can start, and a link request gets
 * the long link that carries its parameters (see BranchUniversalObject.generateShortUrl). A session started from a link
 * that the user followed hands on the link's own query parameters as its referring parameters
 * (no service resolves a short link), with "+clicked_branch_link" telling whether a link was followed.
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

    /** The instance made by getAutoInstance, or null when none was made. */
    public static synchronized Branch getInstance() {
        return instance;
    }

    /** Answers on the main thread with the parameters of {@code data}, the link that opened {@code activity}. */
    public boolean initSession(BranchReferralInitListener callback, Uri data, Activity activity) {
        JSONObject params = new JSONObject();
        try {
            params.put("+clicked_branch_link", data != null && data.getQuery() != null);
            if (data != null && data.getQuery() != null) {
                for (String name : data.getQueryParameterNames()) {
                    params.put(name, data.getQueryParameter(name));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onInitFinished(params, null));
        return true;
    }
}
