package com.facebook.react.modules.core;

/**
 * Stand-in for React Native's permission callback (react-android, not served): told the result of
 * a permission request; true when it is done listening.
 */
public interface PermissionListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
