package com.facebook.react.bridge;

/** Stand-in for React Native's native module (react-android, not served): a named module. */
public interface NativeModule {
    String getName();
}
