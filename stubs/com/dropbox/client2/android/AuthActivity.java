package com.dropbox.client2.android;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Dropbox Android SDK 1.x sign-in screen (com.dropbox.client2.android, not
 * served), with the member name its caller uses. Dropbox sign-in is not rebuilt: the screen
 * closes at once and no account gets linked.
 */
public class AuthActivity extends Activity {
    static String appKey;

    /** Sets the app key (and the optional web host, API type and desired uid) for the next sign-in. */
    public static void e(String key, String webHost, String apiType, String desiredUid) {
        appKey = key;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
