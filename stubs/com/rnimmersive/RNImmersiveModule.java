package com.rnimmersive;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

/**
 * Stand-in for the react-native-immersive module (not served): the native module that
 * app.immersive.RNImmersivePackage registers with the React host, under its module name.
 */
public class RNImmersiveModule implements NativeModule {
    public RNImmersiveModule(ReactApplicationContext reactContext) {
    }

    @Override
    public String getName() {
        return "RNImmersive";
    }
}
