package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's entry point (com.facebook.android:facebook-core). The app only
 * initializes it at start for the SDK's app-event analytics; the real SDK refuses to start without
 * the provider's Facebook app id and then reports to Facebook's servers, so this plain stand-in
 * keeps the application context and does nothing else.
 */
public final class FacebookSdk {
    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }
}
