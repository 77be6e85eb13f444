package com.facebook.react.uimanager;

/** Stand-in for React Native's view manager (react-android, not served): a named view type. */
public abstract class ViewManager {
    public abstract String getName();
}
