/*
 * React Native package that registers RNImmersiveModule, built with the application context, as
 * its only native module and adds no view managers. React Native calls both factory methods with
 * the same context when the package is loaded.
 */
package app.immersive;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.rnimmersive.RNImmersiveModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RNImmersivePackage implements ReactPackage {

    @Override
    public List<ViewManager> createViewManagers(
            ReactApplicationContext reactContext) {
        // An empty list exposes no native UI components.
        return Arrays.<ViewManager>asList(
        );
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds a new list and a new module instance.
        List<NativeModule> modules = new ArrayList<>();

        modules.add(new RNImmersiveModule(reactContext));

        return modules;
    }
}
