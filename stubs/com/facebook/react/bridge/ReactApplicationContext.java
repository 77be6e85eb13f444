package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Stand-in for React Native's application context (react-android, not served): the application
 * context that the React host hands to its packages.
 */
public class ReactApplicationContext extends ContextWrapper {
    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }
}
