package com.elvalio.itelmobiledialer.util;

import com.bumptech.glide.request.target.ViewTarget;

import org.robolectric.util.ReflectionHelpers;

/**
 * The application that Robolectric creates for each test (it takes "Test" + the manifest's
 * application class). All tests share one JVM, so Glide's once-per-process tag-id flag is cleared
 * first, as a new process would have it.
 */
public class TestBaseApplication extends BaseApplication {
    @Override
    public void onCreate() {
        ReflectionHelpers.setStaticField(ViewTarget.class, "isTagUsedAtLeastOnce", false);
        super.onCreate();
    }
}
