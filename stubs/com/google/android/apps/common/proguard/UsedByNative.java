package com.google.android.apps.common.proguard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for Google's UsedByNative annotation (not served): marks a member that native code
 * reaches by name, naming the native source; it has no effect at run time.
 */
@Retention(RetentionPolicy.CLASS)
public @interface UsedByNative {
    String value();
}
