package com.elvalio.itelmobiledialer.util;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.request.target.ViewTarget;

import org.robolectric.util.ReflectionHelpers;

/**
 * The application that Robolectric creates for each test (it takes "Test" + the manifest's
 * application class). All tests share one JVM, so what a new process would start without is cleared
 * first: Glide's once-per-process tag-id flag, and the local broadcast manager that still holds the
 * receivers of the services of earlier tests.
 */
public class TestBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        super.onCreate();
    }
}
